/*
 * Event object wrapping one mutable CustomerCarFinance reference, set by the constructor and
 * replaceable through the setter, which receivers read with getCustomerCarFinance.
 */
package net.ixviza.cadillacsalesassist.common.event;

import net.ixviza.cadillacsalesassist.data.bean.CustomerCarFinance;

public class LoanEvent {

     public LoanEvent(CustomerCarFinance customerCarFinance) {
        this.customerCarFinance = customerCarFinance;
    }

    public CustomerCarFinance getCustomerCarFinance() {
        return customerCarFinance;
    }

    public void setCustomerCarFinance(CustomerCarFinance customerCarFinance) {
        this.customerCarFinance = customerCarFinance;
    }

    //CustomerCarFinance的监听
    CustomerCarFinance customerCarFinance;


}
