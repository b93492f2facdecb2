/*
 * Holds one saved test-drive route as an id, a route name and a car type. It is Serializable,
 * which HistoricalRoute.DataBean, a Serializable class that holds it, also needs.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

import java.io.Serializable;

/**
 * A saved test-drive route: id, name and car type.
 */
public class DriveRouteBean implements Serializable {
    private int id;
    private String routeName;
    private String carType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
