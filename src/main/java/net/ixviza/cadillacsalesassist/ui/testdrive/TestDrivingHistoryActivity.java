/*
 * Plays back the audio recordings of one saved test-drive route, passed in through the launching
 * intent, as a reorderable list with a seek bar and previous and next controls. Tapping an item,
 * the play button or the arrows all go through play(), which either resumes a paused player or
 * resets it and prepares the current item asynchronously. The prepared, completion and error
 * listeners then update the shared flags and chain to the next item after the chosen interval. A
 * single-thread executor loop and MyHandler carry progress ticks, dialog dismissal and delayed
 * next-item messages back to the main thread. Dragging items and renaming the route are sent to
 * the server with PATCH requests, and leaving the screen returns the route object to the caller as
 * the result.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixviza.cadillacsalesassist.App;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.BaseActivity;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.testdrive.adapter.DrivingHostoryAdapter;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.HistoricalRoute;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.RouteRenameDailog;

import okhttp3.MediaType;

/**
 * 功能:历史驾驶记录详情
 */
public class TestDrivingHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar_history_driviing)
    Toolbar toolbarHistoryDriviing;
    @BindView(R.id.rv_history_driveing)
    RecyclerView rvHistoryDriveing;
    @BindView(R.id.tv_history_drive_cartype)
    TextView tvCartype;
    @BindView(R.id.tv_history_drive_route)
    TextView tvRoute;
    @BindView(R.id.sb_hostory_driving)
    SeekBar mSeekBar;
    @BindView(R.id.btn_driving_play)
    Button btnPlay;
    /**
     * Created in initMediaPlayer and reused for every item through reset(); set to null in
     * onDestroy, which is why play() and the progress loop check for null.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.tv_driving_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_driving_end_time)
    TextView tvEndTime;
    /**
     * Text of the checked interval radio button, copied when the dialog closes; the completion
     * listener only recognises "30s", "45s" and "60s", so the default "0s" or any other text moves
     * on without delay.
     */
    private String selectTime = "0s";
    /**
     * Set by pause(); tells play() to resume the loaded item rather than reload it. Every item
     * change clears it first.
     */
    private boolean isPause = false;
    /**
     * True while the user drags the seek bar; it ends the progress loop so ticks do not move the
     * thumb under the finger.
     */
    private boolean isChanging = false;
    /**
     * Index into mPlayList of the item to load; it wraps at both ends in preMusic and nextMusic.
     */
    private int current_item = 0;
    /**
     * Drives the play button: while true the button shows icon_play and a tap pauses, otherwise it
     * shows icon_pause and a tap calls play().
     */
    private boolean isPlaying = false;
    /**
     * Gate for the play button: cleared when an item starts loading and set again in onPrepared,
     * onError or the catch block of play().
     */
    private boolean isOnclick = true;
    private Dialog mDialog;//时间间隔选项
    private DrivingHostoryAdapter mAdapter;
    private HistoricalRoute.DataBean dataBean;
    private List<HistoricalRoute.DataBean.CarDrivesBean> mPlayList;
    /**
     * Id of the loaded item, kept so current_item can be found again after drag reordering moves
     * it to another index.
     */
    private int current_playId;//当前播放的id
    /**
     * Runs the progress loop; with a single thread, a newly submitted loop waits until the
     * previous one has exited.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private RouteRenameDailog renameDailog;
    /**
     * Message codes handled by MyHandler: progress tick, delayed dismissal of the interval dialog,
     * and advancing after the chosen interval.
     */
    private static final int MEDIAPLAYER_PROGRESS = 100;
    private static final int DIALOG_DISMISS = 101;
    private static final int INTERVALTAKT_TIME = 102;
    MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_driving_history);
        // Views are bound before any init step touches them.
        ButterKnife.bind(this);
        initView();
        initData();
        initMediaPlayer();
        setlistener();
    }

    private void initView() {
        // The toolbar back arrow behaves like the system back key and returns the route as the
        // result.
        toolbarHistoryDriviing.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });

        // The interval and rename dialogs are built once here and reused each time they are shown.
        initDialog();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvHistoryDriveing.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        rvHistoryDriveing.setLayoutManager(layoutManager);
    }

    private void initData() {
        Intent intent = getIntent();
        // The route must be present in this extra; its carDrives list backs both the adapter and
        // playback, so adapter positions and current_item index the same list.
        dataBean = (HistoricalRoute.DataBean) intent.getSerializableExtra("testdrivehistoryactivity_databean");
        mPlayList = dataBean.getCarDrives();

        mAdapter = new DrivingHostoryAdapter(R.layout.item_rv_driving_history, mPlayList);
        rvHistoryDriveing.setAdapter(mAdapter);

        //item点击播放
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogDebug.d("点击播放当前选项："+mPlayList.get(position).getId()+"   "+mPlayList.get(position).getVoiceUrl());
                // A tap starts the tapped item from the beginning: isPause is cleared so play()
                // reloads rather than resumes, and the play button stays locked until preparation
                // finishes.
                current_item = position;
                isPause = false;
                isOnclick = false;
                play();
                // Highlights the row of the item now loading.
                mAdapter.setPosition(current_item);
            }
        });

        tvRoute.setText(dataBean.getCarDriveRoute().getRouteName());
        tvCartype.setText(dataBean.getCarDriveRoute().getCarType());

        // Enables long-press drag reordering through the callback field further down.
        new ItemTouchHelper(callback).attachToRecyclerView(rvHistoryDriveing);
    }

    /**
     * 初始化 选择间隔时间Dialog
     */
    private void initDialog() {
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyleBottom);
        //填充对话框的布局
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_driving_time, null);
        final RadioGroup rg_time_interval = (RadioGroup) inflate.findViewById(R.id.rg_time_interval);
        TextView tvTimeInterval = (TextView) inflate.findViewById(R.id.tv_time_interval);
        //将布局设置给Dialog
        mDialog.setContentView(inflate);
        //获得dialog的window窗口
        Window dialogWindow = mDialog.getWindow();
        // The sheet sits at the bottom right, shifted by offsets that getPxHeight scales from the
        // screen height.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        //获取dialog布局的参数对象
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // On a 1920 px tall screen, 30 gives 40 px and 150 gives 200 px.
        params.x = getPxHeight(this,30);
        params.y = getPxHeight(this,150);
        dialogWindow.setAttributes(params);

        tvTimeInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The interval is read when the dialog closes, whether through the text button or
                // the automatic dismissal after a radio change.
                RadioButton rb_time = (RadioButton) inflate.findViewById(rg_time_interval.getCheckedRadioButtonId());
                selectTime = rb_time.getText().toString();
                LogDebug.d("选择的时间间隔："+selectTime);
            }
        });
        // Choosing an option closes the sheet 100 ms later through the handler instead of at once.
        rg_time_interval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //下滑消失
                myHandler.sendEmptyMessageDelayed(DIALOG_DISMISS,100);

            }
        });

        //重命名Dialog
        renameDailog = new RouteRenameDailog(this,"重新命名");
        // A name entered here goes straight to the server; the dialog is closed only when the
        // server reports success.
        renameDailog.setOnSendListener(new RouteRenameDailog.OnSendListener() {

            @Override
            public void rename(String routeName) {
                renameDrivingRoute(routeName);
            }

        });
    }

    private void setlistener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ends the progress loop for the duration of the drag.
                isChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当滚动停止，把歌曲的进度设为当前seekbar位置
                mediaPlayer.seekTo(mSeekBar.getProgress());
                // Progress units are milliseconds because onPrepared sets the bar's max to the
                // duration.
                tvStartTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
                isChanging = false;
                // The old loop exited once isChanging was set, so a new one starts only if audio
                // is still running; when paused, play() starts it on resume.
                if (mediaPlayer.isPlaying()) {
                    updateProgress();
                }
                LogDebug.d("设置后的进度：" + seekBar.getProgress()+"isChanging:"+isChanging);
            }
        });
    }

    @OnClick({R.id.btn_driving_play, R.id.iv_driving_previous, R.id.iv_driving_next,
            R.id.iv_driving_setting, R.id.cl_history_drive_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_driving_play:
                // isOnclick is false while an item is being prepared. During that time the play
                // button only shows a toast.
                if (isOnclick){
                    // While playing, a tap pauses and keeps the item loaded; otherwise play()
                    // resumes or loads current_item.
                    if (isPlaying) {
                        btnPlay.setBackgroundResource(R.drawable.icon_pause);
                        isPlaying = false;
                        pause();
                    } else {
                        play();
                    }
                    break;
                }
                LogDebug.d("播放准备中...");
                ToastUtils.showShort("音频加载中，请稍后点击");
                break;
            case R.id.iv_driving_previous:
                // Previous and next lock the play button before loading; play() locks it too and
                // unlocks it on failure.
                isOnclick = false;
                preMusic();
                break;
            case R.id.iv_driving_next:
                isOnclick = false;
                nextMusic();
                break;
            case R.id.cl_history_drive_route:
                renameDailog.show();
                break;
            case R.id.iv_driving_setting:
                mDialog.show();
                break;
        }
    }

    public void play() {
        // Playback is marked as wanted before trying, so the catch block and onError are what undo
        // it on failure.
        isPlaying = true;
        btnPlay.setBackgroundResource(R.drawable.icon_play);
        try {
            if (mediaPlayer == null) {
                //若mediaPlayer对象不存在就初始化mediaPlayer
                initMediaPlayer();
            }
            // Resume path: the same item continues from its paused position, and the progress
            // loop, which ended on pause, is restarted.
            if (isPause) {
                mediaPlayer.start();//开始播放
                isPause = false;
                updateProgress();
            } else {
                // Reset returns the player to idle so a new data source can be set from any state;
                // the actual start happens later in onPrepared.
                mediaPlayer.reset();//重置mp

                mediaPlayer.setDataSource(mPlayList.get(current_item).getVoiceUrl());
                current_playId = mPlayList.get(current_item).getId();
                isOnclick = false;
                mediaPlayer.prepareAsync();//准备播放

                // The bar and both times are zeroed until onPrepared supplies the real duration.
                mSeekBar.setProgress(0);
                tvStartTime.setText("00:00");
                tvEndTime.setText("00:00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放出错");
            btnPlay.setBackgroundResource(R.drawable.icon_pause);
            isPlaying = false;
            isOnclick = true;
        }
    }

    //用handle来更新SeekBar的进度
    private void updateProgress() {
        // Ticks every 300 ms; the loop ends when playback stops, the user starts dragging or the
        // player is released.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mediaPlayer != null && mediaPlayer.isPlaying()&& !isChanging) {
                        //这里一定要判断非空，因为是多线程操作，可能在执行的时候mediaPlayer对象被销毁就导致空指针异常

                        //发送空消息给handle线程，就不执行消息中的方法
                        myHandler.sendEmptyMessage(MEDIAPLAYER_PROGRESS);
                        // An interrupt from shutdownNow in onDestroy throws here and ends the loop
                        // through the catch.
                        Thread.sleep(300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //判断线程池是否存在或已关闭，若不存在或已经关闭，则创建线程池
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(thread);
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }

    public void pause() {
        // The progress loop ends by itself once isPlaying() turns false.
        mediaPlayer.pause();
        isPause = true;
    }

    public void preMusic() {
        isPause = false;
        // Wraps around: with three items, going back from index 0 lands on 2.
        current_item--;
        if (current_item < 0) {
            current_item = mPlayList.size() - 1;
        }
        play();
        mAdapter.setPosition(current_item);
    }

    public void nextMusic() {
        isPause = false;
        // Wraps around: with three items, index 2 advances to 0, so completion-driven playback
        // keeps cycling through the list.
        current_item++;
        if (current_item >= mPlayList.size()) {
            current_item = 0;
        }
        play();
        mAdapter.setPosition(current_item);
        LogDebug.d("下一首："+mPlayList.get(current_item).getId());

    }

    private void initMediaPlayer() {
        // A player is only created when none exists; the listeners below are attached each time
        // this runs.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Reached after every prepareAsync in play(); playback starts here, not in play().
                mediaPlayer.start();
                isOnclick = true;

                LogDebug.d("准备工作完成，开始播放,设置播放总时长："+mediaPlayer.getDuration());

                // Max is the duration in milliseconds, so seek progress and seekTo share units; a
                // 125000 ms item shows 02:05 as its end time.
                mSeekBar.setMax(mediaPlayer.getDuration());
                tvEndTime.setText(formatTime(mediaPlayer.getDuration()));
                updateProgress();

            }
        });

        //播放错误监听事件
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Reset returns the player to idle so the next play() can set a new source.
                mediaPlayer.reset();
                LogDebug.d("播放错误");
                ToastUtils.showShort("播放出错");
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                isOnclick = true;
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Unlike pause(), isPause stays false here, so a tap on the play button reloads
                // current_item from the start.
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                LogDebug.d("播放完成，继续播放下一首,间隔时间为："+selectTime);
                //播放完当前item后延时选项中的时间 继续播放下一首
                if (selectTime.equals("30s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,DateUtils.SECOND_IN_MILLIS* 30);
                } else if (selectTime.equals("45s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,DateUtils.SECOND_IN_MILLIS* 45);
                } else if (selectTime.equals("60s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,DateUtils.SECOND_IN_MILLIS* 60);
                } else {
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,0);
                }
            }
        });

        //缓冲进度监听
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                //i为当前缓冲的百分比
                LogDebug.d("缓存进度：" + i + "%");
            }
        });
    }

    private static class MyHandler extends Handler{
        private WeakReference<Activity> mActivity;

        MyHandler(Activity activity){
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference lets a finished activity be collected while delayed messages of
            // up to 60 s are still queued; such messages are then ignored.
            TestDrivingHistoryActivity activity = (TestDrivingHistoryActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what){
                case MEDIAPLAYER_PROGRESS:
                    if (activity.mediaPlayer != null) { //判断mediaPlayer对象是否存在
                        // This percentage is computed but not displayed. For example, 30000 of
                        // 120000 ms gives 30. A duration of 0 or less gives 0.
                        int duration = activity.mediaPlayer.getDuration();
                        int baifenbi = duration > 0 ? (activity.mediaPlayer.getCurrentPosition() * 100 / duration) : 0;
                        String bfbInfo = baifenbi + "%";
                        //更新seekBar当前的进度
                        activity.mSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                        activity.tvStartTime.setText(activity.formatTime(activity.mediaPlayer.getCurrentPosition()));
                    }
                    break;
                case DIALOG_DISMISS:
                    // Dismissal fires the dismiss listener, which stores the selected interval.
                    activity.mDialog.dismiss();
                    break;
                case INTERVALTAKT_TIME:
                    // Runs only after the delay chosen in the completion listener.
                    activity.nextMusic();
                    break;
            }
        }
    }

    private int getPxHeight(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by screen height over 1440 in integer arithmetic, not by density; a 2560 px tall
        // screen turns 30 into 53.
        int pxValue = (int) (displayMetrics.heightPixels * dp / 1440);
        return pxValue;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued ticks, dismissals and delayed next-item messages so none run against a
        // destroyed screen.
        myHandler.removeCallbacksAndMessages(null);
        if (executorService != null) {
            // Interrupts a running progress loop.
            executorService.shutdownNow();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled after release so the progress loop and the handler treat the player as gone.
            mediaPlayer = null;
        }
    }

    private String formatTime(int length) {
        Date date = new Date(length);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // UTC keeps the millisecond count from being shifted by the device time zone; only minutes
        // within the hour and seconds are shown, so 125000 ms gives 02:05.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String total = sdf.format(date);
        return total;
    }

    private void renameDrivingRoute(String routeName) {
        Map<String,Object> objectMap = new HashMap<>();
        // The body has the form {"carDriveRoute":{"id":…,"routeName":…}} and is sent as JSON with
        // the account token header.
        objectMap.put("id",dataBean.getCarDriveRoute().getId());
        objectMap.put("routeName",routeName);
        Map<String,Object> routeNamageMap = new HashMap<>();
        routeNamageMap.put("carDriveRoute",objectMap);

        Gson gson = new Gson();
        String params = gson.toJson(routeNamageMap);
        LogDebug.d("重命名参数："+params);

        OkGo.<String>patch(Api.TEST_DRIVE_HISTORY)
                .tag(this)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(params, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String info = response.body().toString();
                        LogDebug.d("重命名结果："+info);
                        // Success is judged by the code field in the body, not the HTTP status;
                        // only 200 counts.
                        int code = JSONObject.parseObject(info).getIntValue("code");
                        if (code == 200) {
                            renameDailog.dismiss();
                            tvRoute.setText(routeName);
                            // Updating dataBean as well makes the new name part of the result that
                            // returnResult hands back.
                            dataBean.getCarDriveRoute().setRouteName(routeName);
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(info).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("保存历史记录失败："+String.valueOf(response.body()));
                        Toast.makeText(TestDrivingHistoryActivity.this, "重命名路线失败，服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical dragging only; the second argument, the swipe flags, is zero, so onSwiped
            // is never triggered.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int moveFlags = 0;
            return makeMovementFlags(dragFlags, moveFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            // The backing list is swapped to match the moved row, keeping list order and displayed
            // order the same.
            Collections.swap(mPlayList,viewHolder.getAdapterPosition(), target.getAdapterPosition());

            // 拖动后重新定位当前播放项的位置
            for (int i = 0; i < mPlayList.size(); i++) {
                if (mPlayList.get(i).getId()==(current_playId)){
                    // Matching by id keeps current_item on the loaded item, so next and previous
                    // continue from its new place.
                    current_item = i;
                }
            }

            // The full id order is sent on every move callback, not only when the drag ends.
            updateSort();
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * 是否需要拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    };

    private void updateSort() {
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("id",dataBean.getCarDriveRoute().getId());
        // The body carries the route id, an empty routeSort and carDriveIds in list order, for
        // example [7, 3, 5] after item 7 is dragged to the top.
        objectMap.put("routeSort","");

        List<Integer> idList = new ArrayList<>();
        for (HistoricalRoute.DataBean.CarDrivesBean playBean : mPlayList) {
            idList.add(playBean.getId());
        }

        Map<String,Object> ppdateSortMap = new HashMap<>();
        ppdateSortMap.put("carDriveRoute",objectMap);
        ppdateSortMap.put("carDriveIds",idList);

        Gson gson = new Gson();
        String params = gson.toJson(ppdateSortMap);
        LogDebug.d("更新顺序参数："+params);

        OkGo.<String>patch(Api.TEST_DRIVE_HISTORY)
                .tag(this)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(params, MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String info = response.body().toString();
                        int code = JSONObject.parseObject(info).getIntValue("code");
                        if (code == 200) {
                            LogDebug.d("更新顺序成功");
                        }else {
                            ToastUtils.showShort(JSONObject.parseObject(info).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("更新路线顺序失败："+String.valueOf(response.body()));
                        ToastUtils.showShort("更新路线顺序失败，服务器异常！");
                    }
                });

    }


    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and the route, whether or not anything changed.
        returnResult();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.setClass(this, TestDriveHistoryActivity.class);
        intent.putExtra("testdrivinghistoryactivity_return_databean",dataBean);
        setResult(RESULT_OK,intent);
        finish();
    }
}
