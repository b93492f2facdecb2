package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A price-table entry: the price set for one car model (carId).
 */
public class TrainCarPrice {
    private int carId;
    private int carPrice;

    public TrainCarPrice() {
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
    }
}
