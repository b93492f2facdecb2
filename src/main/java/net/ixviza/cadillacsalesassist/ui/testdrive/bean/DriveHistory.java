/*
 * Holds one history entry: its route, the CarDrive list recorded for it, and a check flag that
 * DriveHistoryAdapter reads to tick the row's checkbox.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

import java.util.List;

import net.ixviza.cadillacsalesassist.data.bean.CarDrive;

public class DriveHistory {

    private DriveRouteBean carDriveRoute;
    private List<CarDrive> carDrives;
    /**
     * Only UI selection state; false until setCheck is called.
     */
    private boolean check;

    public DriveRouteBean getCarDriveRoute() {
        return carDriveRoute;
    }

    public void setCarDriveRoute(DriveRouteBean carDriveRoute) {
        this.carDriveRoute = carDriveRoute;
    }

    public List<CarDrive> getCarDrives() {
        return carDrives;
    }

    public void setCarDrives(List<CarDrive> carDrives) {
        this.carDrives = carDrives;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
