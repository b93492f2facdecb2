/*
 * Displays a vertical list of training videos fetched from the server and opens a player screen
 * for the tapped entry. onCreate binds views, sets up the list and toolbar, starts a POST request,
 * and records a statistics key. On success the response JSON is parsed into contentBeanList, a new
 * adapter is built over it, and item clicks pass the chosen video's URL to the player. On error
 * the loading dialog is dismissed and a toast is shown.
 */
package net.ixviza.cadillacsalesassist.ui.selftrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.common.utils.StatusBarUtil;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.selftrain.adapter.TrainVideoAdapter;
import net.ixviza.cadillacsalesassist.ui.selftrain.bean.VideoData;

public class VideoTrainActivity extends BaseActivity {
    @BindView(R.id.toolbar_train_vedio)
    Toolbar toolbarTrainVedio;
    @BindView(R.id.rv_train_vedio)
    RecyclerView rvTrainVedio;

    /**
     * A new adapter is created on each successful response rather than in initView, so this field
     * is null until the request completes.
     */
    TrainVideoAdapter mAdaptere;
    /**
     * Assigned only by processData when the response code is 200. Otherwise it keeps its prior
     * value, which is null on first load.
     */
    List<VideoData.DataBean> contentBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_video);
        ButterKnife.bind(this);
        initView();
        initData();
        setFeatureStatistics(FeatureStatistics.STATISTIC_TRAIN_VIDEO);
    }

    private void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_red));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTrainVedio.setLayoutManager(linearLayoutManager);
        toolbarTrainVedio.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        // The request is tagged with this activity so it can be cancelled by that tag. The
        // callbacks update views directly, and the loading dialog is dismissed on both the success
        // and the error path.
        OkGo.<String>post(Api.TRAIN_VIDEO).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoadingDialog();
                String responseBody = response.body().toString();
                LogDebug.d("获取到的视频信息：" + responseBody);
                processData(responseBody);

                // The adapter is built even when processData rejected the response. In that case
                // it gets whatever contentBeanList already holds, which may be null.
                mAdaptere = new TrainVideoAdapter(R.layout.item_rv_train_vedio, contentBeanList);

                rvTrainVedio.setAdapter(mAdaptere);

                mAdaptere.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        Intent intent = new Intent(VideoTrainActivity.this, VideoPlayActivity.class);
                        // Reads the activity's list rather than the adapter's, so the click index
                        // i must line up with contentBeanList. Only the URL string is passed under
                        // this key, not the whole bean.
                        intent.putExtra("playvideoactivity_video_bean", contentBeanList.get(i).getVideoUrl());
                        ActivityUtils.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoadingDialog();
                Toast.makeText(VideoTrainActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void processData(String content) {
        VideoData videoData = JSONObject.parseObject(content, VideoData.class);
        // A code other than 200 only shows a toast and leaves contentBeanList unchanged.
        if (videoData.getCode() == 200) {
            contentBeanList = videoData.getData();
        } else {
            Toast.makeText(VideoTrainActivity.this, "服务器返回的数据格式有误！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
