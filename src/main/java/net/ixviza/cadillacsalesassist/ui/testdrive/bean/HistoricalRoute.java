package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

import java.io.Serializable;
import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.CarDrive;

/**
 * Saved routes as the route list returns them; a DataBean is one route with its drive items.
 */
public class HistoricalRoute {

    public static class DataBean implements Serializable {
        private DriveRouteBean carDriveRoute;
        private List<CarDrivesBean> carDrives;

        public DriveRouteBean getCarDriveRoute() {
            return carDriveRoute;
        }

        public void setCarDriveRoute(DriveRouteBean carDriveRoute) {
            this.carDriveRoute = carDriveRoute;
        }

        public List<CarDrivesBean> getCarDrives() {
            return carDrives;
        }

        public void setCarDrives(List<CarDrivesBean> carDrives) {
            this.carDrives = carDrives;
        }

        /**
         * One drive item of the route (its audio guide and picture), in the shape of the item list's
         * CarDrive, so the route list screen can take the items back.
         */
        public static class CarDrivesBean extends CarDrive {
            public CarDrivesBean() {
                super(null, null, null);
            }
        }
    }
}
