/*
 * Holds one search hit with its display text (name, position and dealer name) and the ids of the
 * area, MAC and dealer above the person. Those ids let the person be placed in a unit tree. The
 * class has only getters and setters.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * PK对象搜索结果，带其所在区域、MAC、经销商的id
 */
public class PkPeopleSearchResult extends BaseBean {

    private int id;
    private String name;
    /**
     * Kept as text, not a number.
     */
    private String position;
    private String dealerName;
    /**
     * Primitive ints, so an id missing from the response reads as 0.
     */
    private int areaId;
    private int macId;
    private int dealerId;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getMacId() {
        return macId;
    }

    public void setMacId(int macId) {
        this.macId = macId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
