/*
 * Collects the inputs of a test drive in one mutable object: the car name, the consultant's id,
 * the customer's id, an address with its detail, and the addresses of the uploaded licence and
 * signature images. It has plain getters and setters, with no checks or defaults.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive.bean;

/**
 * What a test drive collects before it starts: car, sales consultant, customer, address and the
 * uploaded licence and signature URLs.
 */
public class TestDriveBean {
    private String carName;
    /**
     * As an int this defaults to 0, so an unset consultant reads as 0.
     */
    private int salesConsultant;
    private String drivingLicenseUrl;
    /**
     * Unlike salesConsultant this is an Integer, so it stays null when no customer is set.
     */
    private Integer customerId;
    private String address;
    private String addressDetail;
    private String signatureUrl;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getSalesConsultant() {
        return salesConsultant;
    }

    public void setSalesConsultant(int salesConsultant) {
        this.salesConsultant = salesConsultant;
    }

    public String getDrivingLicenseUrl() {
        return drivingLicenseUrl;
    }

    public void setDrivingLicenseUrl(String drivingLicenseUrl) {
        this.drivingLicenseUrl = drivingLicenseUrl;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }
}
