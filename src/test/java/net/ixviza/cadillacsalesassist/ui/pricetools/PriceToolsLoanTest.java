/*
 * Exercises the loan calculator opened from the home screen's first middle icon. The tests pick a
 * series, model, loan product and finance company, move the term and down-payment bars, and update
 * a model's price. Opening waits for the car list request for account 1001, so every choice is
 * made from loaded options. The plan helper joins the first payment, loan, monthly payment, rate
 * label and rate, so a single string holds the whole result.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xw.repo.BubbleSeekBar;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** B6 and B7: the loan calculator from the home screen, and a model's price updated from it. */
public class PriceToolsLoanTest extends PriceToolsHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    private PriceToolsLoanActivity open() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.home_mid_icon_1);
        PriceToolsLoanActivity loan = (PriceToolsLoanActivity) follow(main);
        // The screen's cars come from this request, so it must have been served before any picker
        // is used.
        waitForRequest("api/car/v2/getAllCar/1001");
        idle();
        return loan;
    }

    private void model(PriceToolsLoanActivity loan, String series, String model) {
        choose(loan, R.id.cl_imageView_select_type, series);
        choose(loan, R.id.cl_imageView_select_model, model);
    }

    /** First payment, loan, monthly payment, rate label and rate. */
    private static String plan(PriceToolsLoanActivity loan) {
        return text(loan, R.id.textView_startPay) + " " + text(loan, R.id.textView_loanPrice) + " "
                + text(loan, R.id.textView_monthPay) + " " + text(loan, R.id.tv_rate_title) + " "
                + text(loan, R.id.textView_serviceRate);
    }

    @Test
    public void planIsComputedForEachTermAndDownPayment() {
        PriceToolsLoanActivity loan = open();
        // Each picker is guarded by the one before it, and the four toasts are checked in that
        // order.
        click(loan, R.id.cl_imageView_select_model);
        assertEquals("请先选择车系", toast());
        click(loan, R.id.cl_imageView_select_loan_product);
        assertEquals("请先选择车款", toast());
        click(loan, R.id.cl_imageView_select_company);
        assertEquals("请先选择贷款产品", toast());
        click(loan, R.id.button_edit_price);
        assertEquals("请先选择车型车款", toast());

        // the account's own price of this model (269700) is the one computed with
        model(loan, "CT5", "28T 时尚型");
        assertEquals("269700", text(loan, R.id.editText_price_total));
        assertEquals(Arrays.asList("低息贷", "零息贷", "弹性尾款"), pickerOf(loan, R.id.cl_imageView_select_loan_product));
        choose(loan, R.id.cl_imageView_select_loan_product, "低息贷");
        click(loan, R.id.button_save);
        assertEquals("请先完成方案试算", toast());
        assertEquals(Arrays.asList("品牌金融", "工商银行"), pickerOf(loan, R.id.cl_imageView_select_company));
        choose(loan, R.id.cl_imageView_select_company, "品牌金融");
        // The first offer is 12 months at 3.99%: 30% of 269700 is 80910 down, leaving 188790 on
        // loan.
        waitUntil("the 12-month offer", () -> plan(loan).equals("80910 188790 16075 客户利率 3.99"));

        BubbleSeekBar term = loan.findViewById(R.id.bubbleSeekBar_time_limit);
        // On a bar from 0 to 2, dragging to 2 picks its last stop, the 36-month term, which
        // carries 6%.
        drag(term, 0, 2, 2);
        assertEquals("36 months at 6%", "80910 188790 5743 客户利率 6", plan(loan));
        BubbleSeekBar down = loan.findViewById(R.id.bubbleSeekBar_downPaymentRate);
        // On a bar from 30 to 100, the value 50 sits two sevenths along the track. Half of 269700
        // gives 134850 down and 134850 lent.
        drag(down, 30, 100, 50);
        assertEquals("134850 134850 4102 客户利率 6", plan(loan));

        // a fee financed into the instalments shows the fee rate instead of the interest rate
        model(loan, "CT5", "28T 豪华型");
        choose(loan, R.id.cl_imageView_select_loan_product, "手续费分期");
        choose(loan, R.id.cl_imageView_select_company, "招商银行");
        // 30% of 299700 is 89910 down, leaving 209790. This product shows its fee rate of 5 under
        // the fee-rate label.
        waitUntil("the fee plan", () -> plan(loan).equals("89910 209790 6118 客户手续费率 5"));
        assertEquals(View.VISIBLE, loan.findViewById(R.id.textView_serviceIn).getVisibility());

        // a plan to nobody's file goes nowhere
        click(loan, R.id.button_save);
        assertTrue(loan.isFinishing());
    }

    @Test
    public void updatedModelPriceIsTheOneTheNextPlanUses() {
        PriceToolsLoanActivity loan = open();
        model(loan, "CT5", "28T 豪华型");
        assertEquals("299700", text(loan, R.id.editText_price_total));
        choose(loan, R.id.cl_imageView_select_loan_product, "低息贷");
        choose(loan, R.id.cl_imageView_select_company, "品牌金融");
        waitUntil("the 12-month offer", () -> text(loan, R.id.textView_startPay).equals("89910"));
        ((EditText) loan.findViewById(R.id.editText_price_total)).setText("");
        // Editing needs a whole number, so an empty field is refused.
        click(loan, R.id.button_edit_price);
        assertEquals("请输入整数价格", toast());
        ((EditText) loan.findViewById(R.id.editText_price_total)).setText("300000");
        click(loan, R.id.button_edit_price);
        waitUntil("the notice", () -> dialogText().contains("价格已更新，请重新计算金融方案"));
        JsonObject own = null;
        // The account's own price row for car id 2 is the one the edit must change, together with
        // the position stored in it.
        for (JsonObject p : server.where("carPrices", "accountId", 1001)) if (p.get("carId").getAsInt() == 2) own = p;
        assertEquals(300000, own.get("carPrice").getAsInt());
        assertEquals("展厅销售顾问", own.get("accountPosition").getAsString());
        // Confirming the notice empties the series and price so the old plan can't be saved, and
        // the cars are fetched a second time.
        confirm();
        assertEquals("", text(loan, R.id.textView_car_type));
        assertEquals("", text(loan, R.id.editText_price_total));
        click(loan, R.id.button_save);
        assertEquals("the plan of the old price is not saved", "请先完成方案试算", toast());
        // The count includes the request made when the screen opened.
        waitUntil("the cars fetched again", () -> requests("api/car/v2/getAllCar/1001") == 2);
        idle();

        model(loan, "CT5", "28T 豪华型");
        // The new price of 300000 now fills the field, giving 90000 down (30%) and 210000 lent.
        assertEquals("300000", text(loan, R.id.editText_price_total));
        choose(loan, R.id.cl_imageView_select_loan_product, "低息贷");
        choose(loan, R.id.cl_imageView_select_company, "品牌金融");
        waitUntil("the 12-month offer", () -> text(loan, R.id.textView_startPay).equals("90000"));
        // Dragging to the last stop again picks 36 months at 6%, now on 210000.
        drag(loan.findViewById(R.id.bubbleSeekBar_time_limit), 0, 2, 2);
        assertEquals("90000 210000 6389 客户利率 6", plan(loan));
    }
}
