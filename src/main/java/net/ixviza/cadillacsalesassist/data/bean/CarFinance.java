/*
 * Serializable finance offer for one car model at one organization: price, bank and product name,
 * first and last payment rates, term, customer and service rates, and a service amount. The rate
 * fields are strings preset to "0", so an offer with no rates set still reads as zero instead of
 * null, while carType, carModel, bank and financeName start null. deepClone returns a separate
 * copy by writing the object through Java serialization and reading it back, so later changes to
 * the copy leave the original as it was.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;

public class CarFinance implements Serializable{
    private int id;
    private int orgId;
    private String carType;
    private String carModel;
    private int carPrice;
    private String bank;
    private String financeName;
    private String startPayRate = "0";
    private String endPayRate = "0";
    private int deadLine;
    private String customerRate = "0";
    private String serviceRate = "0";
    private int serviceIn;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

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

    public int getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getFinanceName() {
        return financeName;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public String getStartPayRate() {
        return startPayRate;
    }

    public void setStartPayRate(String startPayRate) {
        this.startPayRate = startPayRate;
    }

    public String getEndPayRate() {
        return endPayRate;
    }

    public void setEndPayRate(String endPayRate) {
        this.endPayRate = endPayRate;
    }

    public int getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(int deadLine) {
        this.deadLine = deadLine;
    }

    public String getCustomerRate() {
        return customerRate;
    }

    public void setCustomerRate(String customerRate) {
        this.customerRate = customerRate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public int getServiceIn() {
        return serviceIn;
    }

    public void setServiceIn(int serviceIn) {
        this.serviceIn = serviceIn;
    }

    @Override
    public String toString() {
        return "CarFinance{" +
                "id=" + id +
                ", orgId=" + orgId +
                ", carType='" + carType + '\'' +
                ", carModel='" + carModel + '\'' +
                ", carPrice=" + carPrice +
                ", bank='" + bank + '\'' +
                ", financeName='" + financeName + '\'' +
                ", startPayRate='" + startPayRate + '\'' +
                ", endPayRate='" + endPayRate + '\'' +
                ", deadLine=" + deadLine +
                ", customerRate='" + customerRate + '\'' +
                ", serviceRate='" + serviceRate + '\'' +
                ", serviceIn=" + serviceIn +
                '}';
    }

    // 通过管道流序列化再反序列化，得到深拷贝
    public CarFinance deepClone(){
        // The pipe pair carries the serialized bytes from writer to reader on this one thread; the
        // pipe buffer is 1024 bytes by default, so the whole written object must fit in it before
        // readObject drains it, or writeObject waits with no reader running.
        PipedOutputStream pos=new PipedOutputStream();
        PipedInputStream pis=new PipedInputStream();
        try {
            // If connect throws, the error is only printed; the first write then fails inside the
            // next try block and the method returns null.
            pis.connect(pos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null whenever any step below fails, so a caller must check the result for null.
        CarFinance cloneObj=null;
        try(ObjectOutputStream oos=new ObjectOutputStream(pos)){
            // The input stream is opened only after the output stream's constructor has written
            // the stream header into the pipe, because the ObjectInputStream constructor reads
            // that header and would wait on an empty pipe otherwise.
            try(ObjectInputStream ois=new ObjectInputStream(pis)){
                oos.writeObject(this);
                // readObject builds a new instance from the bytes, so no field of the result is
                // shared with this object.
                cloneObj=(CarFinance)ois.readObject();
            }
        }catch (Exception e){
            // Every failure, including ClassNotFoundException from readObject, ends here; it
            // prints the stack trace and the method returns null.
            e.printStackTrace();
        }
        return cloneObj;
    }
}
