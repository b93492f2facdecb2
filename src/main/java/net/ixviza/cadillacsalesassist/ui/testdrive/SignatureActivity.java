/*
 * Collects a signature for the test-drive agreement. onCreate fills the agreement lines with the
 * getThirdDept name, the car name and the current date. Confirm swaps the rules panel for the
 * signing panel. Save snapshots the signature view to a bitmap, writes it to a file, compresses it
 * and uploads it through QiniuUploadManager. A returned URL is handed to TestDriveManager, which
 * moves on while this screen finishes. Back asks for confirmation and, if accepted, ends the test
 * drive.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.bean.Account;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.AccountManager;
import net.ixviza.cadillacsalesassist.common.utils.BitmapUtils;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.common.utils.QiniuUploadManager;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.TestDriveBean;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.SignatureView;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.signatureView)
    SignatureView mSignatureView;

    @BindView(R.id.constrain_rule)
    ConstraintLayout mConstrainRule;
    @BindView(R.id.constrain_signature)
    ConstraintLayout mConstrainSignature;

    /**
     * Holds the latest snapshot taken by onSave and is replaced on each save.
     */
    Bitmap mSignBitmap;

    @BindView(R.id.tv_agreement_dealers)
    TextView tvDealers;
    @BindView(R.id.tv_agreement_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_agreement_date)
    TextView tvdate;


    @OnClick(R.id.button_confirm)
    public void onConfirm() {
        mConstrainRule.setVisibility(View.GONE);
        mConstrainSignature.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_save)
    public void onSave() {
        if (!mSignatureView.isSign()) {
            ToastUtils.showShort("请先签名");
            return;
        }
        // The bitmap is made only after isSign reports something was drawn, so an untouched pad is
        // never uploaded.
        mSignBitmap = BitmapUtils.createBitmapByView(mSignatureView);

       postData(mSignBitmap);
    }

    @OnClick(R.id.button_resign)
    public void onResign() {
        mSignatureView.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signture);
        initToolbar(mToolbar);

        mTextViewTitle.setText("试驾体验信息协议");
        Account account = AccountManager.getInstance().getAccount();
        // If getThirdDept is null the dealer line keeps its layout text, and the car line does the
        // same when getCarName is null or empty.
        if ( account.getThirdDept()!= null) {
            String dealers = "零售商：{0}";
            dealers = MessageFormat.format(dealers, account.getThirdDept().getName());
            tvDealers.setText(dealers);
        }
        TestDriveBean bean = TestDriveManager.getInstance().getmTestDriveBean();
        if (!StringUtils.isEmpty(bean.getCarName())) {
            String carType = "试乘试驾车型：{0}";
            carType = MessageFormat.format(carType, bean.getCarName());
            tvCarType.setText(carType);
        }

        long millis = System.currentTimeMillis();
        // The date line's layout text serves as the MessageFormat pattern, so any {0} in it
        // becomes the formatted current time, and single quotes in that text are read as
        // MessageFormat quoting.
        String date = tvdate.getText().toString();
        date = MessageFormat.format(date, DateUtils.timeStamp2Date(millis, "yyyy年MM月dd日"));
        tvdate.setText(date);
    }

    private void postData(Bitmap bitmap) {
        String bitmapPath = BitmapUtils.saveBitmap2File("sign", bitmap);
        File srcFile = new File(bitmapPath);

        // picFile stays null when compression throws, and the null check below then falls back to
        // uploading the original file.
        File picFile = null;
        try {
            picFile = new Compressor(this).setQuality(80).compressToFile(srcFile);
        } catch (IOException e) {
            ToastUtils.showLong("图片压缩异常!");
            e.printStackTrace();
        }
        // fall back to the uncompressed file if compression failed
        if (picFile == null) {
            picFile = srcFile;
        }

        // The loading dialog is shown before the upload starts and dismissed first thing in the
        // callback, whatever the result.
        showLoadingDialog();
        QiniuUploadManager.getInstance(this).uploadFile(picFile.getPath()
                , "CadillacSalesAssist/TestDrive/Signature/",new MyCallBack<String>() {
            @Override
            public void cb(String url) {
                dismissLoadingDialog();

                // On a null url the dialog closes, but the activity stays open and nothing is
                // committed, so Save can be tapped again.
                if (url != null) {
                    TestDriveManager.getInstance().commitSignature(url);

                    TestDriveManager.getInstance().jumpToTargetActivity();
                    finish();
                }
            }
        });




    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back closes this screen only through the
        // dialog's OnEnter, which passes null to testDriveToComplete before finishing.
        showTipsDialog("确定要退出当前试驾吗？", new PopListener() {
            @Override
            public void OnEnter() {
                TestDriveManager.getInstance().testDriveToComplete(null);
                finish();
            }
        });
    }
}
