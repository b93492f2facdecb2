package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

// 解析数据的基类
public class BaseBean implements Serializable {

    /**
     * 用于判断是不是首次查看数据，请求最新数据
     */
    public boolean isFirstView;
}
