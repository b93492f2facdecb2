/*
 * Holds a fixed table of listed prices for car model and trim pairs, plus three finance-plan
 * labels, in static collections that getInstance fills on first use. processTargetCarFinance looks
 * up the listed price for a model and trim. When the price being passed on differs from it, the
 * method removes those finance-plan labels from the caller's options. getInstance must run first,
 * because it is the only code that fills the table.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PriceManager {



    /**
     * Keyed by model and trim joined with "|", the same way processTargetCarFinance builds its
     * lookup key, so a trim here must match the caller's text exactly, spaces included.
     */
    private static Map<String, PriceCarItem> carMap = new HashMap<String, PriceCarItem>();
    private static List<String> financeList = new ArrayList<String>();
    private static PriceManager priceManager = null;
    private PriceManager(){}

    public static PriceManager getInstance() {
        if (priceManager == null) {
            priceManager = new PriceManager();
        }
        // Each collection is refilled whenever it is empty, so the data loads on the first call
        // rather than when the class loads.
        if (carMap.size() == 0) {
            initCarMap();
        }
        if (financeList.size() == 0) {
            initFinanceList();
        }

        return priceManager;
    }

    private static void initFinanceList() {
        financeList.add("首付2成起，2-5年低利率");
        financeList.add("首付2成起，2-5年低费率");
        financeList.add("首付2成起，2-3年低费率");
    }

    /**
     * Prices are written with underscores in groups of four digits, so 23_0000 is 230000.
     */
    private static void initCarMap() {
        carMap.put("XTS|技术型", new PriceCarItem("XTS", "技术型", 23_0000));
        carMap.put("XTS|精英型", new PriceCarItem("XTS", "精英型", 25_0000));
        carMap.put("ATS-L|28T技术型", new PriceCarItem("ATS-L", "28T技术型", 19_9000));
        carMap.put("ATS-L|28T时尚型", new PriceCarItem("ATS-L", "28T时尚型", 21_5000));
        carMap.put("XT5|25T技术型", new PriceCarItem("XT5", "25T技术型", 28_3000));
        carMap.put("XT5|25T豪华型", new PriceCarItem("XT5", "25T豪华型", 30_6000));
        carMap.put("XT5|28E四驱技术型", new PriceCarItem("XT5", "28E四驱技术型", 29_6000));
        carMap.put("XT5|28T四驱豪华型", new PriceCarItem("XTS", "28T四驱豪华型", 33_4000));
        carMap.put("CT6|28T 时尚型", new PriceCarItem("CT6", "28T 时尚型", 29_9000));
        carMap.put("CT6|28T 精英型", new PriceCarItem("CT6", "28T 精英型", 31_9000));
        carMap.put("CT6|28T 豪华型", new PriceCarItem("CT6", "28T 豪华型", 33_9000));
        carMap.put("CT6|28T 领先运动型", new PriceCarItem("CT6", "28T 领先运动型", 37_5000));
        carMap.put("XT4|28T 技术型", new PriceCarItem("XT4", "28T 技术型", 23_5000));
        carMap.put("XT4|28T豪华型", new PriceCarItem("XT4", "28T豪华型", 25_5000));
        carMap.put("XT4|28T领先型", new PriceCarItem("XT4", "28T领先型", 25_5000));
    }

    /**
     * 在传车前进行价格信息验证，如果传车的价格不在范围内，需要排除无法选择的方案
     */
    public List<String> processTargetCarFinance(List<String> list, String carModel, String carType, int carPrice) {
        List<String> result = new ArrayList<>();

        String key = carModel + "|" + carType;
        PriceCarItem pci = carMap.get(key);
        // An unknown model and trim, or a price equal to the listed one, returns the caller's own
        // list object. Otherwise every finance-plan label is dropped: for example, XTS 技术型 passed
        // at 220000 against the listed 230000.
        if (pci != null && pci.getCarPrice() != carPrice) {
            // Passing through a HashSet collapses duplicate entries in the input and does not keep
            // its order in the result.
            Set<String> hs1 = new HashSet<>(list);
            Set<String> hs2 = new HashSet<>(financeList);
            hs1.removeAll(hs2);
            result.addAll(hs1);
        } else return list;
        return result;
    }


    /**
     * Only carPrice is read in this file; the first constructor argument is stored in carType and
     * the second in carModel.
     */
    static class PriceCarItem{
        String carType;       //车的型号
        String carModel;      //车的类型
        int carPrice;         //车的价格

        PriceCarItem(String carType, String carModel, int carPrice) {
            this.carType = carType;
            this.carModel = carModel;
            this.carPrice = carPrice;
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

        @Override
        public String toString() {
            return "PriceCarItem{" +
                    "carType='" + carType + '\'' +
                    ", carModel='" + carModel + '\'' +
                    ", carPrice=" + carPrice +
                    '}';
        }
    }

}
