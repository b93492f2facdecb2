/*
 * Checks the payment arithmetic of PriceToolLogic: the plan helper builds a CarFinance, and the
 * assertions read the down payment, loan, final payment and monthly payment derived from it. Rates
 * are passed as decimal strings and terms as months. Each case changes one input against the same
 * 300000 car, so every expected figure can be traced by hand from its neighbours.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools.logic;

import static org.junit.Assert.assertEquals;

import net.ixviza.cadillacsalesassist.data.bean.CarFinance;

import org.junit.Test;

/** The loan calculator's payment rules (PriceToolLogic), on a 300000 car with 30% down. */
public class PriceToolLogicTest {

    /**
     * Fills every CarFinance field the logic reads, then hands it to getInstance(finance). The
     * rate strings may be null, and the monthly rule then treats them as 0.
     */
    private static PriceToolLogic plan(int price, String down, int months, String rate, String serviceRate,
                                       int serviceIn, String endRate) {
        CarFinance finance = new CarFinance();
        finance.setCarPrice(price);
        finance.setStartPayRate(down);
        finance.setDeadLine(months);
        finance.setCustomerRate(rate);
        finance.setServiceRate(serviceRate);
        finance.setServiceIn(serviceIn);
        finance.setEndPayRate(endRate);
        return PriceToolLogic.getInstance(finance);
    }

    @Test
    public void downPaymentAndLoanFollowTheRate() {
        PriceToolLogic logic = plan(300000, "0.3", 36, "0", "0", 0, "0.2");
        // 90000 is 300000 × 0.3, the loan is the remaining 210000, and the final payment is 300000
        // × 0.2 = 60000.
        assertEquals(90000, logic.getFirstPay());
        assertEquals(210000, logic.getLoadMoney());
        assertEquals(60000, logic.getEndPay());
    }

    @Test
    public void monthlyPaymentTakesTheFirstMatchingRule() {
        assertEquals("no interest: loan / months", 5833, plan(300000, "0.3", 36, "0", "0", 0, "0").getMonthPay());
        assertEquals("rates not given count as 0", 5833, plan(300000, "0.3", 36, null, null, 0, null).getMonthPay());
        assertEquals("no interest and no term", 0, plan(300000, "0.3", 0, "0", "0", 0, "0").getMonthPay());
        // The monthly rate is 0.06 / 12 = 0.005 over 36 months, so 210000 × 0.005 / (1 −
        // 1.005^−36) ≈ 6389.
        assertEquals("interest: annuity", 6389, plan(300000, "0.3", 36, "0.06", "0", 0, "0").getMonthPay());
        // The annuity runs on 210000 − 60000 = 150000, which gives about 4563. Then 60000 × 0.005
        // = 300 of interest on the kept-out payment is added, giving 4863.
        assertEquals("final payment kept out, its interest added", 4863,
                plan(300000, "0.3", 36, "0.06", "0", 0, "0.2").getMonthPay());
        assertEquals("fee not financed", 5833, plan(300000, "0.3", 36, "0", "0.05", 0, "0").getMonthPay());
        // Financing the 5% fee spreads 210000 × 0.05 over the 36 months on top of the plain 5833,
        // which gives 6124.
        assertEquals("fee financed", 6124, plan(300000, "0.3", 36, "0", "0.05", 1, "0").getMonthPay());
        assertEquals("interest and an unfinanced fee match no rule", 0,
                plan(300000, "0.3", 36, "0.06", "0.05", 0, "0").getMonthPay());
        assertEquals(8684, plan(250000, "0.2", 24, "0.0399", "0", 0, "0").getMonthPay());
    }

    @Test
    public void annuityCountsWholeYearsOnly() {
        PriceToolLogic logic = PriceToolLogic.getInstance();
        assertEquals(3651, logic.PMT(0.06, 120000, 36));
        assertEquals("40 months count as 36", logic.PMT(0.06, 120000, 36), logic.PMT(0.06, 120000, 40));
        assertEquals("under a year gives -1", -1, plan(300000, "0.3", 6, "0.06", "0", 0, "0").getMonthPay());
    }
}
