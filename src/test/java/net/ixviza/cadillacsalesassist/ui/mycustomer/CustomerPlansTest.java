/*
 * Tests price trials and loan plans started from, or saved in, a customer's file, using the price
 * tools harness. Every test starts from the file intent built in zhangsFile. The first test runs a
 * trial and a loan plan from the file and checks that the plan is saved against that customer and
 * counted when the file comes back. The other two open a saved trial and a saved plan from the
 * file's record lists. They check the saved values are shown with editing controls disabled or
 * hidden.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static net.ixviza.cadillacsalesassist.ui.mycustomer.CustomerFilesTest.pointsToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceCalculationActivity;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceToolsHarness;
import net.ixviza.cadillacsalesassist.ui.pricetools.PriceToolsLoanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** B9-B11 from a customer's file: a loan plan saved straight to the customer, the saved ones viewed read-only. */
public class CustomerPlansTest extends PriceToolsHarness {

    /**
     * The file screen's intent, carrying a customer with id 1 under account 1001, rebuilt before
     * each test.
     */
    private Intent file;

    @Before
    public void zhangsFile() {
        loginAs("zhangsan");
        Customer zhang = new Customer();
        zhang.setId(1);
        zhang.setUserId(1001);
        zhang.setName("张伟");
        zhang.setPhone("13900000011");
        zhang.setLevel("A");
        // Passing the customer as the "Customer" extra opens the file as an existing customer's,
        // with saved records to load.
        file = new Intent(app, CustomerFilesActivity.class).putExtra("Customer", zhang);
    }

    private static String records(CustomerFilesActivity files, int id) {
        return ((SimpleInputItem) files.findViewById(id)).getText();
    }

    @Test
    public void loanPlanOfATrialStartedFromTheFileIsSavedToTheCustomer() {
        // A controller is used instead of launch so the test can move the file screen through
        // pause, stop, restart and resume itself.
        ActivityController<CustomerFilesActivity> controller = Robolectric.buildActivity(CustomerFilesActivity.class, file).setup();
        CustomerFilesActivity files = controller.get();
        waitUntil("the records", () -> "1条".equals(records(files, R.id.sii_customer_file_loan_records)));
        click(files, R.id.sii_customer_file_prices_for_trial);
        PriceCalculationActivity trial = (PriceCalculationActivity) follow(files);
        controller.pause().stop();   // the file goes to the back: the trial learns whose it is

        choose(trial, R.id.cl_car_type_item, "CT5");
        LinearLayout rows = trial.findViewById(R.id.ll_count_item_list);
        View before = rows.getChildAt(0);
        choose(trial, R.id.cl_car_style_item, "28T 豪华型");
        // Choosing a style rebuilds the fee rows, so the test waits until the first row is a
        // different view.
        waitUntil("the fee rows", () -> rows.getChildAt(0) != before);
        ((EditText) trial.findViewById(R.id.editText_car_price)).setText("300000");
        click(trial, R.id.btn_calculate);
        click(trial, R.id.cl_to_pay_plan);
        PriceToolsLoanActivity loan = (PriceToolsLoanActivity) follow(trial);
        choose(loan, R.id.cl_imageView_select_loan_product, "低息贷");
        choose(loan, R.id.cl_imageView_select_company, "品牌金融");
        // With a price of 300000 and the product and company chosen, the plan shows a down payment
        // of 90000, which is 30 percent.
        waitUntil("the plan", () -> "90000".equals(text(loan, R.id.textView_startPay)));
        click(loan, R.id.button_save);
        waitUntil("the save", loan::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals("添加金融方案，恭喜您获得积分\n+2", pointsToast());
        // The customer's earlier plan sits at index 0 of customerFinances, so the new plan is the
        // row at index 1.
        JsonObject saved = server.table("customerFinances").get(1).getAsJsonObject();
        assertEquals(1, saved.get("customerId").getAsInt());
        assertEquals(1001, saved.get("userId").getAsInt());
        assertEquals(300000, saved.get("carPrice").getAsInt());
        assertEquals(12, saved.get("deadLine").getAsInt());

        // Restarting the file screen reloads its records, and the loan count goes from one to two.
        controller.restart().resume();
        waitUntil("the new plan in the file", () -> "2条".equals(records(files, R.id.sii_customer_file_loan_records)));
    }

    @Test
    public void savedPriceTrialOpensReadOnly() {
        CustomerFilesActivity files = launch(file);
        waitUntil("the records", () -> "1条".equals(records(files, R.id.sii_customer_file_quotation_record)));
        View item = files.findViewById(R.id.sii_customer_file_quotation_record).findViewById(R.id.cl_item);
        // The saved trial is chosen by its row text: style and total price.
        choose(item, "28T 豪华型 334288元");
        PriceCalculationActivity trial = (PriceCalculationActivity) follow(files);
        assertEquals("CT5", text(trial, R.id.textView_car_type));
        assertEquals("28T 豪华型", text(trial, R.id.textView_car_style));
        assertEquals("300000", text(trial, R.id.editText_car_price));
        assertEquals("334288", text(trial, R.id.textView_price_total));
        // The five fee rows of the saved trial are restored.
        assertEquals(5, ((LinearLayout) trial.findViewById(R.id.ll_count_item_list)).getChildCount());
        // Read-only mode disables the inputs and hides calculate, pay plan and add-fee.
        assertFalse(trial.findViewById(R.id.editText_car_price).isEnabled());
        assertFalse(trial.findViewById(R.id.cl_car_type_item).isEnabled());
        for (int id : Arrays.asList(R.id.btn_calculate, R.id.cl_to_pay_plan, R.id.cl_add_count_item)) {
            assertEquals(View.GONE, trial.findViewById(id).getVisibility());
        }
    }

    @Test
    public void savedLoanPlanOpensReadOnly() {
        CustomerFilesActivity files = launch(file);
        waitUntil("the records", () -> "1条".equals(records(files, R.id.sii_customer_file_loan_records)));
        View item = files.findViewById(R.id.sii_customer_file_loan_records).findViewById(R.id.cl_item);
        choose(item, "28T 豪华型 弹性尾款 36期");
        PriceToolsLoanActivity loan = (PriceToolsLoanActivity) follow(files);
        assertEquals("弹性尾款", text(loan, R.id.textView_loan_product));
        assertEquals("品牌金融", text(loan, R.id.textView_loan_company));
        assertEquals("300000", text(loan, R.id.editText_price_total));
        // For the 300000 price: down payment 90000, loan 210000 (300000 − 90000), monthly payment
        // 4863 and rate 6.
        assertEquals("90000 210000 4863 6", text(loan, R.id.textView_startPay) + " " + text(loan, R.id.textView_loanPrice)
                + " " + text(loan, R.id.textView_monthPay) + " " + text(loan, R.id.textView_serviceRate));
        // The save button is hidden and the product picker disabled, so a saved plan cannot be
        // changed.
        assertEquals(View.GONE, loan.findViewById(R.id.button_save).getVisibility());
        assertFalse(loan.findViewById(R.id.cl_imageView_select_loan_product).isEnabled());
    }
}
