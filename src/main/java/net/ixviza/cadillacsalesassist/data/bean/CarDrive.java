/*
 * Test-drive rating entry that pairs a target car with a compared car, each with a name and an
 * address, plus a voice recording address, car type, id and creation time. The only constructor
 * takes the target name, the compared name and the voice address, so id and createTime start at 0
 * and carType and both car addresses start null until set. isChecked is a selection flag kept on
 * the object, and toString leaves it out. Because it extends BaseBean it also carries the public
 * isFirstView flag.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 试乘试驾评分类
 */
public class CarDrive extends BaseBean {
    private int id;
    // 车类型
    private String carType;
    // 目标车型
    private String carObject;
    // 对比车型
    private String carItem;
    // 语音地址
    private String voiceUrl;
    // 创建时间
    private long createTime;
    // 目标车型地址
    private String carObjectUrl;
    // 对比车型地址
    private String carItemUrl;

    /**
     * Defaults to false for each new entry; the accessors are isChecked and setChecked, which is
     * the bean naming for a boolean property called checked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getCarObjectUrl() {
        return carObjectUrl;
    }

    public void setCarObjectUrl(String carObjectUrl) {
        this.carObjectUrl = carObjectUrl;
    }

    public String getCarItemUrl() {
        return carItemUrl;
    }

    public void setCarItemUrl(String carItemUrl) {
        this.carItemUrl = carItemUrl;
    }

    public CarDrive(String carObject, String carItem, String voiceUrl) {
        this.carObject = carObject;
        this.carItem = carItem;
        this.voiceUrl = voiceUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarObject() {
        return carObject;
    }

    public void setCarObject(String carObject) {
        this.carObject = carObject;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "CarDrive{" +
                "id=" + id +
                ", carType='" + carType + '\'' +
                ", carObject='" + carObject + '\'' +
                ", carItem='" + carItem + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", createTime=" + createTime +
                ", carObjectUrl='" + carObjectUrl + '\'' +
                ", carItemUrl='" + carItemUrl + '\'' +
                '}';
    }
}
