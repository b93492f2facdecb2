/*
 * Declares private fields for one prize exchange entry, with no methods. The paging fields start
 * at pageSize 10 and pageNum 1.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.Date;

public class PrizeExchange {

    private Integer id;

    private String prizeName;

    private String expressCompany;

    private String expressNum;

    private Integer point;

    private String prizeImg;

    private Integer endPrice;

    private Integer prizeAmount;

    private Integer startPrice;

    private Integer accountId;

    private String setPrize;

    private Integer take;

    private Date createTime;

    private Integer setAmount;

    private String accountAddress;

    private String ids;

    /**
     * These defaults apply to every new instance unless they are overwritten.
     */
    private Integer pageSize = 10;

    private Integer pageNum = 1;
}
