/*
 * Base class for fragments. It binds ButterKnife once the view exists and adds up time between
 * onResume and onPause. In onDestroy it reports whole seconds to FeatureStatistics, but only if
 * setFeatureStatistics gave it a name. Unlike BaseActivity, it reads no intent extra and sends no
 * KpiManager heartbeat.
 */
package net.ixviza.cadillacsalesassist.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;

import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;

/**
 * 所有 Fragment 的基类：视图创建后绑定 ButterKnife，功能使用统计
 */
public class BaseFragment extends Fragment {

    private String mFeatureName;
    private long mFeatureResumeTime;
    private long mFeatureTime;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFeatureResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFeatureTime += System.currentTimeMillis() - mFeatureResumeTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!StringUtils.isEmpty(mFeatureName)) {
            // The total spans every resume period over the fragment's life, not only its current
            // view, and is truncated to whole seconds.
            FeatureStatistics.onEvent(mFeatureName, (int) (mFeatureTime / 1000));
        }
    }

    /**
     * 本页面计入哪一项功能的使用统计（使用次数和停留秒数）
     */
    public void setFeatureStatistics(String eventName) {
        mFeatureName = eventName;
    }
}
