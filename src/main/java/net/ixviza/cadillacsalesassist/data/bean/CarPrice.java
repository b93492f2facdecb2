/*
 * Trade-in price pair for one dealer: a source car and a target car, each with a type, a model, a
 * total price and a configuration price. All prices are whole ints with no unit recorded here, and
 * they default to 0, so a price that was never set cannot be told apart from a real zero. No
 * difference or total is computed in this class; callers derive any comparison from the getters.
 * Because it extends BaseBean it also carries the public isFirstView flag, which toString leaves
 * out.
 */
package net.ixviza.cadillacsalesassist.data.bean;

/**
 * 车型换购
 */
public class CarPrice extends BaseBean {
    private int dealerId;
    private String sourceType;
    private String sourceModel;
    private String targetType;
    private String targetModel;
    /**
     * An int price is capped at 2147483647, so a caller adding two large prices in int arithmetic
     * can overflow to a negative number.
     */
    private int sourceAllPrice;
    private int sourceConfPrice;
    private int targetAllPrice;
    private int targetConfPrice;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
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

    public int getSourceAllPrice() {
        return sourceAllPrice;
    }

    public void setSourceAllPrice(int sourceAllPrice) {
        this.sourceAllPrice = sourceAllPrice;
    }

    public int getSourceConfPrice() {
        return sourceConfPrice;
    }

    public void setSourceConfPrice(int sourceConfPrice) {
        this.sourceConfPrice = sourceConfPrice;
    }

    public int getTargetAllPrice() {
        return targetAllPrice;
    }

    public void setTargetAllPrice(int targetAllPrice) {
        this.targetAllPrice = targetAllPrice;
    }

    public int getTargetConfPrice() {
        return targetConfPrice;
    }

    public void setTargetConfPrice(int targetConfPrice) {
        this.targetConfPrice = targetConfPrice;
    }

    @Override
    public String toString() {
        return "CarPrice{" +
                "dealerId=" + dealerId +
                ", sourceType='" + sourceType + '\'' +
                ", sourceModel='" + sourceModel + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetModel='" + targetModel + '\'' +
                ", sourceAllPrice=" + sourceAllPrice +
                ", sourceConfPrice=" + sourceConfPrice +
                ", targetAllPrice=" + targetAllPrice +
                ", targetConfPrice=" + targetConfPrice +
                '}';
    }
}
