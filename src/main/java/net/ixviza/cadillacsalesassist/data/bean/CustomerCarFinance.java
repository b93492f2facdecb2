/*
 * Adds the customer and user ids that tie a saved plan to its owner onto the inherited loan fields
 * of CarFinance. updateFromCarFinance fills the inherited fields from an offer, and the two ids
 * are set separately.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A loan plan (CarFinance fields) saved for a customer by a user.
 */
public class CustomerCarFinance extends CarFinance {
    private Integer customerId;
    private Integer userId;

    public CustomerCarFinance() {
    }

    /**
     * Copies every CarFinance field of the given offer into this plan.
     */
    public void updateFromCarFinance(CarFinance carFinance) {
        // Also copies the offer's id, so after this call the plan carries the source offer's id,
        // while customerId and userId are left untouched. A null argument throws
        // NullPointerException here, before any field is written.
        setId(carFinance.getId());
        setOrgId(carFinance.getOrgId());
        setCarType(carFinance.getCarType());
        setCarModel(carFinance.getCarModel());
        setCarPrice(carFinance.getCarPrice());
        setBank(carFinance.getBank());
        setFinanceName(carFinance.getFinanceName());
        setStartPayRate(carFinance.getStartPayRate());
        setEndPayRate(carFinance.getEndPayRate());
        setDeadLine(carFinance.getDeadLine());
        setCustomerRate(carFinance.getCustomerRate());
        setServiceRate(carFinance.getServiceRate());
        setServiceIn(carFinance.getServiceIn());
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
