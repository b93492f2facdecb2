/*
 * Serializable pairing of the local accountId with the matching account's identifier, name and
 * organization, all kept as text. It has only getters and setters and does not check that the two
 * sides agree.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

/**
 * 试乘试驾系统中与当前账号对应的账号
 */
public class KdAccount implements Serializable {
    private int accountId;
    private String kdAccount;
    private String kdName;
    private String kdOrg;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getKdAccount() {
        return kdAccount;
    }

    public void setKdAccount(String kdAccount) {
        this.kdAccount = kdAccount;
    }

    public String getKdName() {
        return kdName;
    }

    public void setKdName(String kdName) {
        this.kdName = kdName;
    }

    public String getKdOrg() {
        return kdOrg;
    }

    public void setKdOrg(String kdOrg) {
        this.kdOrg = kdOrg;
    }
}
