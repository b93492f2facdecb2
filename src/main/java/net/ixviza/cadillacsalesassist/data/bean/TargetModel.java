/*
 * Pairs a source car type and model with a target type and model. It also holds three image name
 * strings and a numeric creation time, all with plain accessors. toString prints every field,
 * quoting the string ones.
 */
package net.ixviza.cadillacsalesassist.data.bean;

public class TargetModel extends BaseBean {


    /**
     * id : 1
     * sourceType : CTS
     * sourceModel : CT6
     * targetType : 奔驰
     * targetModel : s-class
     * imgUrl : 5ceb4e78-30d2-11e7-9eb3-00163e0eefc2.png
     * carImg : 5ceb4e78-30d2-11e7-9eb3-00163e0eefc2.png
     * targetImg : 5ceb4e78-30d2-11e7-9eb3-00163e0eefc2.png
     * createTime : 2017-10-24
     */

    private int id;
    /**
     * The two source fields describe the car being compared from; the sample gives a type and a
     * model name.
     */
    private String sourceType;
    private String sourceModel;
    /**
     * The two target fields describe the car being compared against, in the same type and model
     * form as the source.
     */
    private String targetType;
    private String targetModel;
    /**
     * The sample shows a bare file name here and in the two image fields below, rather than a full
     * address.
     */
    private String imgUrl;
    private String carImg;
    private String targetImg;
    /**
     * Held as a long; it is 0 until set.
     */
    private long createTime;

    public String getTargetImg() {
        return targetImg;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceModel() {
        return sourceModel;
    }

    public void setSourceModel(String sourceModel) {
        this.sourceModel = sourceModel;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetModel() {
        return targetModel;
    }

    public void setTargetModel(String targetModel) {
        this.targetModel = targetModel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * String fields that were never set print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "TargetModel{" +
                "id=" + id +
                ", sourceType='" + sourceType + '\'' +
                ", sourceModel='" + sourceModel + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetModel='" + targetModel + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", carImg='" + carImg + '\'' +
                ", targetImg='" + targetImg + '\'' +
                ", createTime=" + createTime +
                '}';
    }

}
