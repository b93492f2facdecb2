/*
 * Pair of an id and a level, with getters, setters and a toString and no other logic.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 客户跟进提醒等级
 */
public class CustomerRemind {
    private int id;
    private String hintLevel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHintLevel() {
        return hintLevel;
    }

    public void setHintLevel(String hintLevel) {
        this.hintLevel = hintLevel;
    }

    @Override
    public String toString() {
        // A null level prints as hintLevel='null', because string concatenation turns null into
        // that text.
        return "CustomerRemind{" +
                "id=" + id +
                ", hintLevel='" + hintLevel + '\'' +
                '}';
    }
}
