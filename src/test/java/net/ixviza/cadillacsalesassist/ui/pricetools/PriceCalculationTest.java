/*
 * Walks the price trial screen opened from the price tools menu. It picks a series and model,
 * reads the fee rows, totals them, and saves either the rows or a trial with a loan plan attached.
 * The total is the car price plus every fee row: the five default fees sum to 34288, so a price of
 * 299700 totals 333988 before any extra row. The loan plan is filled on PriceToolsLoanActivity and
 * shows on the trial once saved there. Picking a customer then writes both to the backend tables
 * the assertions read.
 */
package net.ixviza.cadillacsalesassist.ui.pricetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.PriceCalculationItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B4, B5, B8: the price trial, a loan plan attached to it, and both saved to a chosen customer. */
public class PriceCalculationTest extends PriceToolsHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    private PriceCalculationActivity open() {
        PriceToolsMainActivity menu = launch(PriceToolsMainActivity.class);
        click(menu, R.id.cl_price_calculation);
        return (PriceCalculationActivity) follow(menu);
    }

    /** Series and model picked; waits for the fee rows of the server (or the defaults). */
    private void model(PriceCalculationActivity trial, String series, String model) {
        choose(trial, R.id.cl_car_type_item, series);
        LinearLayout list = trial.findViewById(R.id.ll_count_item_list);
        // The old first row is kept so the wait below passes only once the rows are rebuilt for
        // the new model, not while the previous model's rows remain.
        View before = list.getChildAt(0);
        choose(trial, R.id.cl_car_style_item, model);
        waitUntil("the fee rows", () -> list.getChildCount() > 0 && list.getChildAt(0) != before);
    }

    /** The fee rows: "name=price", "+" marking a removable one. */
    private static List<String> rows(PriceCalculationActivity trial) {
        LinearLayout list = trial.findViewById(R.id.ll_count_item_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            PriceCalculationItemLayout row = (PriceCalculationItemLayout) list.getChildAt(i);
            // The price is read straight from its field and the name through getPriceName. A
            // visible remove icon appends + to the entry.
            out.add(row.getPriceName() + "=" + row.mEditTextPrice.getText()
                    + (row.mImageViewRemove.getVisibility() == View.VISIBLE ? "+" : ""));
        }
        return out;
    }

    /**
     * These are the five rows of a model with no saved rows; they sum to 24444 + 500 + 420 + 950 +
     * 7974 = 34288.
     */
    private static final List<String> DEFAULTS = Arrays.asList("购置税=24444", "上牌费=500", "车船费=420", "交强险=950", "商业保险=7974");

    @Test
    public void trialTotalsTheServersModelAndFeesAndSavesTheRows() {
        PriceCalculationActivity trial = open();
        model(trial, "CT5", "28T 豪华型");
        assertEquals("299700", text(trial, R.id.editText_car_price));
        assertEquals(DEFAULTS, rows(trial));

        // Adding a row appends a sixth row at index 5.
        click(trial, R.id.cl_add_count_item);
        LinearLayout list = trial.findViewById(R.id.ll_count_item_list);
        PriceCalculationItemLayout extra = (PriceCalculationItemLayout) list.getChildAt(5);
        extra.mEditTextPriceName.setText("精品");
        extra.mEditTextPrice.setText("3000");
        click(trial, R.id.btn_calculate);
        // 299700 + 34288 + 3000 = 336988.
        assertEquals("336988", text(trial, R.id.textView_price_total));
        assertTrue(dialogText(), dialogText().contains("是否保存价格条目？"));
        // Confirming the save dialog sends the rows, and the saved record is then found by its
        // model.
        confirm();
        waitUntil("the save", () -> "保存成功".equals(toast()));
        JsonObject saved = server.find("priceItems", "carModel", "28T 豪华型");
        assertEquals(1001, saved.get("accountId").getAsInt());
        assertEquals("336988", saved.get("carCost").getAsString());
        // carCost is stored as text and carPrice as a number.
        assertEquals(299700, saved.get("carPrice").getAsInt());

        // the next trial of that model starts from the saved rows; rows past the fifth can be removed
        PriceCalculationActivity next = open();
        model(next, "CT5", "28T 豪华型");
        // The six saved rows replace the defaults once loaded, so the wait is on the row count.
        waitUntil("the saved rows", () -> rows(next).size() == 6);
        // Only the added row is removable, as its + shows.
        assertEquals("精品=3000+", rows(next).get(5));
        ((LinearLayout) next.findViewById(R.id.ll_count_item_list)).getChildAt(5).findViewById(R.id.imageView_remove).performClick();
        idle();   // ButterKnife's click debounce is lifted by a post
        assertEquals(DEFAULTS, rows(next));
    }

    @Test
    public void trialChecksItsStepsAndPrefersTheOwnPriceOfAModel() {
        PriceCalculationActivity trial = open();
        // Each step is guarded: the model needs a series, the total a model, the plan a finished
        // total and the customer menu a computed price. The four toasts are checked in that order.
        click(trial, R.id.cl_car_style_item);
        assertEquals("请先选择车型", toast());
        click(trial, R.id.btn_calculate);
        assertEquals("请先选择车款", toast());
        click(trial, R.id.cl_to_pay_plan);
        assertEquals("请先完成试算", toast());
        shadowOf(trial).clickMenuItem(R.id.action_customers);
        assertEquals("请先计算价格", toast());

        // the account's price table names 269700 for this model (the model's own price is 279700)
        model(trial, "CT5", "28T 时尚型");
        assertEquals("269700", text(trial, R.id.editText_car_price));
        EditText price = trial.findViewById(R.id.editText_car_price);
        // An empty price is refused when calculating.
        price.setText("");
        click(trial, R.id.btn_calculate);
        assertEquals("请输入正确的车价", toast());
        price.setText("269700");
        // The check icon locks the price field and the edit icon unlocks it.
        click(trial, R.id.imageView_check_price);
        assertFalse(price.isEnabled());
        click(trial, R.id.imageView_edit_price);
        assertTrue("a confirmed price can be edited again", price.isEnabled());
        click(trial, R.id.btn_calculate);
        // 269700 + 34288 = 303988.
        assertEquals("303988", text(trial, R.id.textView_price_total));
        // another series clears the model, the price and the total
        choose(trial, R.id.cl_car_type_item, "XT5");
        assertEquals(trial.getString(R.string.choose_car_style), text(trial, R.id.textView_car_style));
        assertEquals(trial.getString(R.string.price_empty), text(trial, R.id.textView_price_total));
        click(trial, R.id.cl_to_pay_plan);
        assertEquals("请先完成试算", toast());
    }

    /** A trial of 300000 with the 36-month final-payment plan attached (B5). */
    private PriceCalculationActivity trialWithPlan() {
        PriceCalculationActivity trial = open();
        model(trial, "CT5", "28T 豪华型");
        ((EditText) trial.findViewById(R.id.editText_car_price)).setText("300000");
        click(trial, R.id.btn_calculate);
        assertEquals("334288", text(trial, R.id.textView_price_total));
        click(trial, R.id.cl_to_pay_plan);
        PriceToolsLoanActivity loan = (PriceToolsLoanActivity) follow(trial);
        // The loan screen receives the car price, not the total, and locks the field.
        assertEquals("300000", text(loan, R.id.editText_price_total));
        assertFalse(loan.findViewById(R.id.editText_price_total).isEnabled());
        assertEquals("28T 豪华型", text(loan, R.id.textView_car_model));
        choose(loan, R.id.cl_imageView_select_loan_product, "弹性尾款");
        choose(loan, R.id.cl_imageView_select_company, "品牌金融");
        // The wait ends once the loan screen shows a monthly payment of 4863 for this product and
        // company.
        waitUntil("the plan", () -> "4863".equals(text(loan, R.id.textView_monthPay)));
        click(loan, R.id.button_save);
        // Saving on the loan screen closes it, and the trial then shows the plan.
        assertTrue(loan.isFinishing());
        return trial;
    }

    @Test
    public void loanPlanAttachedToTheTrialIsSummed() {
        PriceCalculationActivity trial = trialWithPlan();
        assertEquals(View.VISIBLE, trial.findViewById(R.id.cl_loan_plan).getVisibility());
        assertEquals("弹性尾款", text(trial, R.id.textView_loan));
        // The first payment of 90000 is 30% of 300000, and the final payment of 60000 is 20% of
        // it.
        assertEquals("首付：90000￥", text(trial, R.id.textView_startPay));
        assertEquals("月供：4863￥", text(trial, R.id.textView_monthPay));
        assertEquals("尾款：60000￥", text(trial, R.id.textView_finalPay));
        // Attaching a plan alone saves nothing.
        assertFalse("nothing saved without a customer", served("api/customer/finance/save"));
    }

    @Test
    public void trialAndPlanAreSavedToTheCustomerPickedInAFilteredList() {
        PriceCalculationActivity trial = trialWithPlan();
        shadowOf(trial).clickMenuItem(R.id.action_customers);
        CustomerSelectActivity select = (CustomerSelectActivity) follow(trial);
        ListView list = select.findViewById(R.id.school_friend_member);
        // The list is used only once its adapter holds more than five customers.
        waitUntil("the customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        click(select, R.id.btn_customer_save);
        assertEquals("先请选择客户", toast());

        ((EditText) select.findViewById(R.id.school_friend_member_search_input)).setText("li");
        list.performItemClick(null, 0, 0);
        click(select, R.id.btn_customer_save);
        // Each table already holds one row, so the new plan and price are the rows at index 1.
        waitUntil("both saved", () -> server.table("customerFinances").size() == 2 && select.isFinishing());
        assertTrue(ShadowToast.showedToast("保存成功"));
        JsonObject price = server.table("customerCarPrices").get(1).getAsJsonObject();
        // The customer id of the saved price is looked up to check that it is 李娜, and the plan
        // carries her id, 2.
        assertEquals("李娜", server.find("customers", "id", price.get("customerId").getAsInt()).get("name").getAsString());
        assertEquals("334288", price.get("carCost").getAsString());
        JsonObject plan = server.table("customerFinances").get(1).getAsJsonObject();
        assertEquals(2, plan.get("customerId").getAsInt());
        assertEquals("弹性尾款", plan.get("financeName").getAsString());
        // Each of the two saves records one points entry with its own description.
        assertEquals(1, server.where("pointRecords", "pointDesc", "添加汽车报价").size());
        assertEquals(1, server.where("pointRecords", "pointDesc", "添加金融方案").size());
    }
}
