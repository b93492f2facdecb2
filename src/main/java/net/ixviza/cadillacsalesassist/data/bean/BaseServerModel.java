package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

// 实体类的封装
public class BaseServerModel extends BaseBean implements Serializable {
    //包含 code message 字段信息
    public int code;
    // 具体信息
    public String message;

}
