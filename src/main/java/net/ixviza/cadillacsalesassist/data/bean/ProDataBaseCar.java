package net.ixviza.cadillacsalesassist.data.bean;

import java.util.Date;

/**
 * <p>
 * 功能:车型数据  (考试竞品车型数据)
 */
public class ProDataBaseCar  {

    /**
     * carModel : CT6
     * carType : 凯迪拉克
     * createTime : 2017-10-13
     * id : 1
     * sectionId : 1
     */

    private String carModel;
    /**
     * There are no accessors, so only reflection-based mapping can fill these fields.
     */
    private String carType;
    private Date createTime;
    private int id;
    private int sectionId;

}
