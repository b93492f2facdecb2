/*
 * Holds a memo's title, text and timestamp with no logic; createDate is a primitive long, so a
 * memo without a time reads as 0, the epoch start in milliseconds.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A customer memo: title, text and creation time in milliseconds.
 */
public class Memo {
    private String title;
    private String memo;
    private long createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
