package net.ixviza.cadillacsalesassist.data.bean;

import java.io.Serializable;

/**
 * A price trial: car type and model, the car price, the total cost and the fee rows as a JSON
 * object string (row name -> price string). customerId/userId are set when it belongs to a
 * customer.
 */
public class CustomerCarPrice implements Serializable {
    private Integer customerId;
    private Integer userId;
    private String carType;
    private String carModel;
    private String carCost;
    private int carPrice;
    private String priceItem;

    public CustomerCarPrice() {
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

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarCost() {
        return carCost;
    }

    public void setCarCost(String carCost) {
        this.carCost = carCost;
    }

    public int getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
    }

    public String getPriceItem() {
        return priceItem;
    }

    public void setPriceItem(String priceItem) {
        this.priceItem = priceItem;
    }
}
