/*
 * Turns the CarFinance held in a static field into loan figures: down payment, loan amount, final
 * payment and monthly payment, rounded to whole units. It also maps result keys to display titles
 * and units, and disables a whole view tree. getInstance(CarFinance) must be called before
 * getFirstPay, getEndPay, getLoadMoney or getMonthPay, since these read that field. The
 * calculateMonthPay overloads take their inputs as arguments instead. Rates arrive as strings and
 * are parsed with Float.parseFloat.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools.logic;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.List;

import net.ixviza.cadillacsalesassist.common.view.PriceCalculationItemLayout;
import net.ixviza.cadillacsalesassist.data.bean.CarFinance;
import net.ixviza.cadillacsalesassist.data.bean.TrainCarPrice;

public class PriceToolLogic {
    /**
     * Shared by every caller of the singleton; each getInstance(CarFinance) call replaces it for
     * all of them.
     */
    private static CarFinance mCarFinance;

    /**
     * The JVM creates INSTANCE once, when LogicHolder is first used, so both getInstance methods
     * return the same object.
     */
    private static class LogicHolder {
        private static final PriceToolLogic INSTANCE = new PriceToolLogic();
    }

    public static PriceToolLogic getInstance(CarFinance carFinance) {
        mCarFinance = carFinance;
        return LogicHolder.INSTANCE;
    }

    public static PriceToolLogic getInstance() {
        return LogicHolder.INSTANCE;
    }

    /**
     * The eight money keys keep "￥", userRate gets "%", and any other key gets an empty unit.
     */
    public String getUnitByKey(String key) {
        String unit = "￥";
        switch (key) {
            case "downPayment":
            case "valueOfLoan":
            case "monthlyContributionAmount":
            case "HandlingFee":
            case "principalOfFistYear":
            case "finalPay":
            case "firstYearMonthlyPayment":
            case "secondYearMonthlyPayment":
                break;
            case "userRate":
                unit = "%";
                break;
            default:
                unit = "";
                break;
        }
        return unit;
    }

    /**
     * Unknown keys yield an empty title.
     */
    public String getTitleByKey(String key) {
        String title = "";
        switch (key) {
            case "downPayment":
                title = "首付金额";
                break;
            case "valueOfLoan":
                title = "贷款金额";
                break;
            case "monthlyContributionAmount":
                title = "月供金额";
                break;
            case "HandlingFee":
                title = "手续费";
                break;
            case "principalOfFistYear":
                title = "第一年末本金";
                break;
            case "finalPay":
                title = "尾款金额";
                break;
            case "firstYearMonthlyPayment":
                title = "第一年月付金额";
                break;
            case "secondYearMonthlyPayment":
                title = "第二年月付金额";
                break;
            case "userRate":
                title = "客户利率";
                break;
        }
        return title;
    }

    // 年度等额还款方式计算公式
    private double PMT(double rate, double nper, double PV) {
        return rate / 12 * PV / (1 - Math.pow(1 + rate / 12, -(nper / 12) * 12));
    }
    /**
     * Linear scan that returns the first matching car's price, or -1 when no car has that id.
     */
    public int findCarPrice(List<TrainCarPrice> list, int carId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCarId() == carId)
                return list.get(i).getCarPrice();
        }
        return -1;
    }

    // 年度等额还款方式计算公式 PMT

    public int PMT(double rate, double pv, int nper) {
        // nper/12 is integer division, so the exponent counts whole years only: 30 periods gives
        // -24. Example: rate 0.06, pv 100000, nper 36 gives 500 / (1 - 1.005^-36), which is about
        // 3042.
        double result = rate / 12 * pv / (1 - Math.pow(1 + rate / 12, -(nper / 12) * 12));
        String temp = new DecimalFormat("#").format(result);
        System.out.println(temp);
        return (int) Math.round(result);
    }

    /**
     * Price times the down-payment rate, rounded: 230000 at "0.2" gives 46000.
     */
    public int getFirstPay() {
        int pay = 0;
        int keyMoney = mCarFinance.getCarPrice();
        float keyRate = Float.parseFloat(mCarFinance.getStartPayRate());
        new DecimalFormat("#");
        pay = Math.round(keyMoney * keyRate);
        return pay;
    }

    public int getEndPay() {
        // Price times the final-payment rate, rounded: 230000 at "0.3" gives 69000.
        return Math.round(mCarFinance.getCarPrice() * Float.parseFloat(mCarFinance.getEndPayRate()));
    }

    public int getLoadMoney() {
        // With the figures above, 230000 - 46000 = 184000.
        return mCarFinance.getCarPrice() - getFirstPay();
    }

    /*result format */
    public String formatResult(String formatCode, double result) {
        DecimalFormat decimalFormat = new DecimalFormat(formatCode);
        return decimalFormat.format(result);
    }

    /**
     * Checks run in order and the first match wins. An empty or non-numeric rate string throws
     * NumberFormatException; a null rate counts as "0".
     */
    public int getMonthPay() {
        // Null rates are written back into the shared CarFinance as "0", so later calls see the
        // replacement too.
        if (mCarFinance.getCustomerRate() == null)
            mCarFinance.setCustomerRate("0");
        if (mCarFinance.getServiceRate() == null)
            mCarFinance.setServiceRate("0");
        if (mCarFinance.getEndPayRate() == null)
            mCarFinance.setEndPayRate("0");

        // Service rate is compared as text, so only the exact string "0" counts as no service fee;
        // "0.0" does not.
        if (Float.parseFloat(mCarFinance.getCustomerRate()) == 0.00 &&
                mCarFinance.getServiceRate().equals("0") &&
                Float.parseFloat(mCarFinance.getEndPayRate()) == 0.00) {
                // Integer division truncates: 184000 over 36 months gives 5111.
                if (mCarFinance.getDeadLine() != 0)
                    return getLoadMoney() / mCarFinance.getDeadLine();
                else
                    return 0;
        } else if (Float.parseFloat(mCarFinance.getCustomerRate()) != 0.00 &&
                mCarFinance.getServiceRate().equals("0") &&
                Float.parseFloat(mCarFinance.getEndPayRate()) == 0.00) {
            // The PMT branches run only with a non-zero customer rate, which keeps the annuity
            // denominator away from zero.
            return PMT(Float.parseFloat(mCarFinance.getCustomerRate()),
                    getLoadMoney(),
                    mCarFinance.getDeadLine());
        } else if (Float.parseFloat(mCarFinance.getCustomerRate()) != 0.00 &&
                mCarFinance.getServiceRate().equals("0") &&
                Float.parseFloat(mCarFinance.getEndPayRate()) != 0.00) {

            // Amortizes only the loan minus the final payment, then adds monthly interest on the
            // final payment. Example: loan 184000, final 69000, rate 0.06, 36 months gives
            // PMT(115000) ≈ 3498 plus 345, so 3843.
            int _p1 = getLoadMoney();
            int _p = getEndPay();
            double _p2 = PMT(Float.parseFloat(mCarFinance.getCustomerRate()), (_p1 - _p), mCarFinance.getDeadLine());
            double _p3 = Math.round((_p * Float.parseFloat(mCarFinance.getCustomerRate())) / 12);
            return (int) (_p2 + _p3);
        } else if (Float.parseFloat(mCarFinance.getCustomerRate()) == 0.00 &&
                !mCarFinance.getServiceRate().equals("0") &&
                mCarFinance.getServiceIn() == 0) {
            // A zero deadline here throws ArithmeticException from the integer division.
            return  getLoadMoney() / mCarFinance.getDeadLine();
        } else if (mCarFinance.getServiceIn() == 1) {
            // The service fee is a share of the loan, truncated to int: 184000 × 1.05 / 36 gives
            // 5366.
            return (int) (getLoadMoney() * (1 + Float.parseFloat(mCarFinance.getServiceRate())) / mCarFinance.getDeadLine());
        }
        // Reached when a non-zero customer rate comes with a non-"0" service rate and serviceIn is
        // not 1.
        return 0;
    }

    public String calculateMonthPay(int carPrice, String startPayRate, int periods, String rate) {
        double p2 = Math.round(carPrice * (1 - Float.parseFloat(startPayRate)));
        double _p1 = Float.parseFloat(rate) / 12 + 1;
        double _p2 = -(periods / 12) * 12;
        double p1 =  Float.parseFloat(rate) / 12;
        // A zero rate falls back to straight division of the rounded loan; otherwise this is the
        // annuity formula, again counting whole years in the exponent. The "#" pattern formats
        // with no decimals.
        double tmp = p1 == 0 ? p2 / periods : p2 * p1 / (1 - Math.pow(_p1, _p2));
        String p3 = new DecimalFormat("#").format(tmp);
        return p3;
    }

    /**
     * The mCarFinance parameter shadows the static field, so this overload uses only what is
     * passed in. When serviceIn is 1, the fee applies to the full price, not the loan: 230000 at
     * start rate 0.2, service 0.05, 36 months gives (11500 + 184000) / 36, rounded to 5431.
     */
    public String calculateMonthPay(int carPrice, String startPayRate, CarFinance mCarFinance) {
        double p2 = Math.round(carPrice * (1 - Float.parseFloat(startPayRate)));
        String result;
        if (mCarFinance.getServiceIn() == 1) {
            result = Math.round((Float.parseFloat(mCarFinance.getServiceRate()) * carPrice + p2) / mCarFinance.getDeadLine()) + "";
        } else {
            double _p1 = Float.parseFloat(mCarFinance.getCustomerRate()) / 12 + 1;
            double _p2 = -(mCarFinance.getDeadLine() / 12) * 12;
            double p1 =  Float.parseFloat(mCarFinance.getCustomerRate()) / 12;
            double tmp = p1 == 0 ? p2 / mCarFinance.getDeadLine() : p2 * p1 / (1 - Math.pow(_p1, _p2));
            result = new DecimalFormat("#").format(tmp);
        }
        return result;
    }

    /**
     * Same as the overload above, except that the down-payment rate comes from the CarFinance.
     */
    public String calculateMonthPay(int carPrice, CarFinance mCarFinance) {
        double p2 = Math.round(carPrice * (1 - Float.parseFloat(mCarFinance.getStartPayRate())));
        String result;
        if (mCarFinance.getServiceIn() == 1) {
            result = Math.round((Float.parseFloat(mCarFinance.getServiceRate()) * carPrice + p2) / mCarFinance.getDeadLine()) + "";
        } else {
            double _p1 = Float.parseFloat(mCarFinance.getCustomerRate()) / 12 + 1;
            double _p2 = -(mCarFinance.getDeadLine() / 12) * 12;
            double p1 =  Float.parseFloat(mCarFinance.getCustomerRate()) / 12;
            double tmp = p1 == 0 ? p2 / mCarFinance.getDeadLine() : p2 * p1 / (1 - Math.pow(_p1, _p2));
            result = new DecimalFormat("#").format(tmp);
        }
        return result;
    }

    /**
     * Despite its name, it only disables: the view itself, then each descendant recursively. A
     * PriceCalculationItemLayout also gets setFalseEnable.
     */
    public static void setEnableView(View view) {
        view.setEnabled(false);
        if (view instanceof PriceCalculationItemLayout) ((PriceCalculationItemLayout) view).setFalseEnable();
        if (view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            int cnt = rootView.getChildCount();

            for (int i = 0; i < cnt; i++) {
                View nextView = rootView.getChildAt(i);
                // A Toolbar child and everything inside it are skipped, so they keep their enabled
                // state.
                if (nextView instanceof Toolbar) {
                    continue;
                }
                setEnableView(nextView);
            }
        }
    }
}
