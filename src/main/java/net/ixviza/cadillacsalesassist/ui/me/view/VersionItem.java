/*
 * Shows one app version entry: a title with the version, the day it was created, and a change log
 * that a tap on the header bar shows or hides. The constructors chain to the last, which inflates
 * and binds the layout. initData fills the texts from an AppVersion, and switchDescribe handles
 * the click.
 */
package net.ixviza.cadillacsalesassist.ui.me.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.AppVersion;

public class VersionItem extends ConstraintLayout {
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.textView_date)
    TextView mTextViewDate;
    @BindView(R.id.textView_Version_describe)
    TextView mTextViewDescribe;

    private Context mContext;

    public VersionItem(Context context) {
        this(context,null);
    }

    public VersionItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VersionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_version_item, this);
        mContext = context;
        ButterKnife.bind(this, view);
    }

    public void initData(AppVersion appVersion) {
        // Formats the creation time and keeps only the text before the first space, which drops
        // the time-of-day part.
        mTextViewDate.setText(TimeUtils.millis2String(appVersion.getCreateTime().getTime()).split(" ")[0]);
        mTextViewTitle.setText("版本"+appVersion.getAppVersion()+"更新内容");
        mTextViewDescribe.setText(appVersion.getAppLog());
    }

    @OnClick(R.id.cl_version_bar)
    public void switchDescribe() {
        // Only GONE counts as hidden; a log that is VISIBLE or INVISIBLE is set to GONE.
        if (mTextViewDescribe.getVisibility() == GONE) {
            mTextViewDescribe.setVisibility(VISIBLE);
        }else {
            mTextViewDescribe.setVisibility(GONE);
        }
    }
}
