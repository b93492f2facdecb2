package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A lottery ticket kind of the account (api/ap/selectMyLotteryTicket): its type, how many the
 * account holds and how many points one costs.
 */
public class ExchangeTicket {

    private int ticketType;
    private Integer ticketAmount;
    private int ticketPoint;

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public Integer getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(Integer ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public int getTicketPoint() {
        return ticketPoint;
    }

    public void setTicketPoint(int ticketPoint) {
        this.ticketPoint = ticketPoint;
    }
}
