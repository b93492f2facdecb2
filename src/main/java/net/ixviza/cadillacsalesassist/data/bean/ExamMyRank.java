/*
 * Wraps a single integer rank value, as the sample field comment shows, with one accessor pair and
 * a toString.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class ExamMyRank {


    /**
     * accountRank : 21
     */

    private int accountRank;

    public int getAccountRank() {
        return accountRank;
    }

    public void setAccountRank(int accountRank) {
        this.accountRank = accountRank;
    }

    @Override
    public String toString() {
        return "ExamMyRank{" +
                "accountRank=" + accountRank +
                '}';
    }
}
