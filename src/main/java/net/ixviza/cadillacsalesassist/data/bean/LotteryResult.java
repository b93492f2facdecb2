package net.ixviza.cadillacsalesassist.data.bean;

/**
 * The result of a draw (api/ap/drawAPrize): the draw record id and the 0-based index of the prize
 * won in the list of api/ap/selectPrize.
 */
public class LotteryResult {

    private int id;
    private int sequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
