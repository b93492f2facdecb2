package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

/**
 * A tab of the resource hub (api/prodb/section/list). sectionType 1 lists items, optionally
 * filtered by the car chips in linkCarMap (a JSON text); sectionType 2 lists the news of type
 * sectionExtra.
 */
public class ProDataBaseSection implements Serializable {

    private String id;
    private String sectionName;
    private int sectionType;
    private int sectionExtra;
    private String linkCarMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public int getSectionExtra() {
        return sectionExtra;
    }

    public void setSectionExtra(int sectionExtra) {
        this.sectionExtra = sectionExtra;
    }

    public String getLinkCarMap() {
        return linkCarMap;
    }

    public void setLinkCarMap(String linkCarMap) {
        this.linkCarMap = linkCarMap;
    }
}
