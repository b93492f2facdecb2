/*
 * Serializable holder for one address row, with a getter and setter per field and no logic or
 * validation; any field the source omits stays at its default, 0 for the ids and null for the text
 * fields.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

/**
 * A shipping address of the account (api/ap/selectAddress). setDefault is "1" for the default
 * address and "0" otherwise. It travels as Gson JSON in intents and as an EventBus object.
 */
public class AccountAddress implements Serializable {

    private int id;
    private int accountId;
    private String name;
    private String phone;
    private String provinceCity;
    private String detailAddress;
    /**
     * Kept as text rather than a boolean, so callers compare it with "1" and "0" as strings, and
     * it can also be null when unset.
     */
    private String setDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCity() {
        return provinceCity;
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getSetDefault() {
        return setDefault;
    }

    public void setSetDefault(String setDefault) {
        this.setDefault = setDefault;
    }
}
