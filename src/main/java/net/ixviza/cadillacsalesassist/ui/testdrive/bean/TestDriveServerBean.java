package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

/**
 * The server's record of a started test drive: its id and start time (ms).
 */
public class TestDriveServerBean {
    private int id;
    private long startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
