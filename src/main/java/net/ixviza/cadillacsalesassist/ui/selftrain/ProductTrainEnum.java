/*
 * Defines a fixed table of models, each pairing a label with an image id array and a tab title
 * array taken from AppConstant. getInstall maps a label back to its constant, and getNameList
 * lists every label in declaration order. getImgBeanList expands one constant's images into
 * ImageBean entries, each tagged with a tab position and title. The position comes from per-model
 * index thresholds hard-coded in a switch, so those thresholds must agree with how AppConstant
 * orders each model's image ids.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import java.io.Serializable;
import java.util.ArrayList;

import net.ixviza.cadillacsalesassist.data.AppConstant;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.ImageBean;

/**
 * 车型：CT5、CT6、XT4、XT5、XT6、XTS、ATS-L
 * image id 数组
 */
public enum ProductTrainEnum implements Serializable {

    CT5("CT5", AppConstant.imageCT5Ids, AppConstant.PRODUCT_TRAIN_CT5_TABS_LIST),
    CT6("CT6", AppConstant.imageCT6Ids, AppConstant.PRODUCT_TRAIN_CT6_TABS_LIST),
    XT4("XT4", AppConstant.imageXT4Ids, AppConstant.PRODUCT_TRAIN_XT4_TABS_LIST),
    XT5("XT5", AppConstant.imageXT5Ids, AppConstant.PRODUCT_TRAIN_XT5_TABS_LIST),
    XT6("XT6", AppConstant.imageXT6Ids, AppConstant.PRODUCT_TRAIN_XT6_TABS_LIST),
    XTS("XTS", AppConstant.imageXTSIds, AppConstant.PRODUCT_TRAIN_XTS_TABS_LIST),
    ATS_L("ATS-L", AppConstant.imageATSLIds, AppConstant.PRODUCT_TRAIN_ATS_L_TABS_LIST);

    /**
     * Compared exactly and case-sensitively by getInstall, and stamped on every ImageBean as its
     * model. A label can differ from its constant name (a dash versus an underscore), so look
     * constants up by this string, not by valueOf.
     */
    public final String carType;
    /**
     * Refers to the same array object as the AppConstant field, not a copy, so changes through
     * either are seen by both.
     */
    public final int[] localImgId;
    /**
     * getImgBeanList reads only indexes 1 to 3, so each array needs at least four entries. Index 0
     * is never used there.
     */
    public final String[] tabList;


    ProductTrainEnum(String carType, int[] localImgId, String[] tabList) {
        this.carType = carType;
        this.localImgId = localImgId;
        this.tabList = tabList;
    }

    /**
     * Linear scan over values() that returns the first exact label match. It returns null when
     * nothing matches, including for a null argument, since equals(null) is false.
     */
    public static ProductTrainEnum getInstall(String carType) {
        for (ProductTrainEnum productTrainEnum : ProductTrainEnum.values()) {
            if (productTrainEnum.carType.equals(carType)) {
                return productTrainEnum;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call in declaration order, so index i of the result names
     * values()[i].
     */
    public static ArrayList<String> getNameList() {
        ProductTrainEnum[] productTrainEnums = ProductTrainEnum.values();
        ArrayList<String> nameList = new ArrayList<>();
        for (ProductTrainEnum productTrainEnum : productTrainEnums) {
            nameList.add(productTrainEnum.carType);
        }
        return nameList;
    }

    public ArrayList<ImageBean> getImgBeanList() {
        ArrayList<ImageBean> imgBeanList = new ArrayList<>();
        // The loop index both picks the image and decides its tab bucket, so AppConstant must list
        // each model's ids grouped by tab in tab order.
        for (int iID = 0; iID < localImgId.length; iID++) {//分类图片id
            ImageBean imgBean = new ImageBean();
            imgBean.setImageId(localImgId[iID]);
            imgBean.setModel(carType);
            // Each case splits the index range into three buckets: below the first threshold is
            // position 1, below the second is position 2, and the rest is position 3. The title
            // always comes from the tabList index equal to the position. With thresholds 2 and 5,
            // indexes 0-1 go to position 1, 2-4 to position 2, and 5 onward to position 3.
            switch (this) {
                case CT5:
                    if (iID < 2) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 5) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
                case CT6:
                    if (iID < 4) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 7) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
                case XT4:
                    if (iID < 2) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 5) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }

                    break;
                case XT5:
                    // This case has a larger first bucket. With eight images, indexes 0-4 get
                    // position 1, 5-6 get position 2, and only index 7 gets position 3.
                    if (iID < 5) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 7) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
                case XT6:
                    if (iID < 2) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 4) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
                case XTS:
                    if (iID < 2) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 4) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
                case ATS_L:
                    if (iID < 3) {
                        imgBean.setPosition(1);
                        imgBean.setTitle(tabList[1]);
                    } else if (iID < 6) {
                        imgBean.setPosition(2);
                        imgBean.setTitle(tabList[2]);
                    } else {
                        imgBean.setPosition(3);
                        imgBean.setTitle(tabList[3]);
                    }
                    break;
            }
            imgBeanList.add(imgBean);
        }

        // Entries follow localImgId order, and an empty id array yields an empty list.
        return imgBeanList;
    }

}
