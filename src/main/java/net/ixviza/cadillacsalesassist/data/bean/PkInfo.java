/*
 * Holds a name and two counts; a win rate would be win / total, so 3 wins of 4 is 75%, and total 0
 * needs a guard against division by zero.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 我的擂台战绩：total 总场数，win 胜场数
 */
public class PkInfo extends BaseBean {

    private String name;
    private int total;
    private int win;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }
}
