package net.ixviza.cadillacsalesassist.data.bean;

/**
 * A car chip of a resource hub section (from its linkCarMap): a car type, or a model of it.
 */
public class SectionCar {

    private String carType;
    private String carModel;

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
}
