package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

/**
 * A dealer employee (sales consultant) that can be picked for a test drive.
 */
public class ClerkBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
