/*
 * Pairs a route description with a list of integer car drive ids; both toString methods render the
 * nested values as text, printing null for any unset field.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

import java.util.List;

public class DriveRoute {

    private CarDriveRouteBean carDriveRoute;
    /**
     * Kept as a plain list of ids, not full CarDrive objects.
     */
    private List<Integer> carDriveIds;

    public CarDriveRouteBean getCarDriveRoute() {
        return carDriveRoute;
    }

    public void setCarDriveRoute(CarDriveRouteBean carDriveRoute) {
        this.carDriveRoute = carDriveRoute;
    }

    public List<Integer> getCarDriveIds() {
        return carDriveIds;
    }

    public void setCarDriveIds(List<Integer> carDriveIds) {
        this.carDriveIds = carDriveIds;
    }

    @Override
    public String toString() {
        return "DriveRoute{" +
                "carDriveRoute=" + carDriveRoute +
                ", carDriveIds=" + carDriveIds +
                '}';
    }

    /**
     * Route details: name, carType, and two separate ordering values, sort as a string and
     * routeSort as an untyped Object.
     */
    public static class CarDriveRouteBean {

        private String routeName;
        /**
         * Typed Object so it can hold a value of any type; toString prints it through its own
         * toString.
         */
        private Object routeSort;
        private String sort;
        private String carType;

        @Override
        public String toString() {
            // The output is labelled DriveRouteBean, not CarDriveRouteBean, so search for that
            // name in printed text.
            return "DriveRouteBean{" +
                    "routeName='" + routeName + '\'' +
                    ", routeSort=" + routeSort +
                    ", sort='" + sort + '\'' +
                    ", carType='" + carType + '\'' +
                    '}';
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public Object getRouteSort() {
            return routeSort;
        }

        public void setRouteSort(Object routeSort) {
            this.routeSort = routeSort;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }
    }
}
