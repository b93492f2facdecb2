/*
 * Serializable holder of a department's id, name and principal with plain getters and setters; id
 * defaults to 0 and the strings to null until set.
 */
package net.ixviza.cadillacsalesassist.common.bean;

import java.io.Serializable;

/**
 * 账号所属的机构
 */
public class Department implements Serializable {
    private int id;
    private String name;
    private String principal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }
}
