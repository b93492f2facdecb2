/*
 * Holds one participant's score in a challenge, keyed by accountId so a caller can tell which
 * result is its own; no comparison or ranking happens here.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * PK结果中一方的成绩：quantity 答对题数
 */
public class PkResults extends BaseBean {

    private int accountId;
    private String name;
    private String avatar;
    /**
     * Primitive int, so a missing count reads as 0 correct answers.
     */
    private int quantity;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
