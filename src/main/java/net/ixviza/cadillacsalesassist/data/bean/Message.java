/*
 * Serializable container for one message. The type selects how msgContent is to be decoded, since
 * the content is usually another object as JSON, and no decoding happens in this class.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

/**
 * 消息：类型见 MessageEnum，内容多为对应对象的 JSON，createTime 为毫秒时间戳（也作已读标记）
 */
public class Message implements Serializable {
    /**
     * Primitive int, so an absent type reads as 0.
     */
    private int msgType;
    private String msgTitle;
    private String msgContent;
    private long createTime;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
