package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

import java.io.Serializable;
import java.util.List;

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
         * One drive item of the route: its audio guide and picture.
         */
        public static class CarDrivesBean implements Serializable {
            private int id;
            private String carItem;
            private String voiceUrl;
            private String carItemUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCarItem() {
                return carItem;
            }

            public void setCarItem(String carItem) {
                this.carItem = carItem;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getCarItemUrl() {
                return carItemUrl;
            }

            public void setCarItemUrl(String carItemUrl) {
                this.carItemUrl = carItemUrl;
            }
        }
    }
}
