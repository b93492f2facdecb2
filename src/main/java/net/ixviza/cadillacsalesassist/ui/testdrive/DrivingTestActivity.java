/*
 * Plays a list of recorded test-drive audio clips and runs the test-drive recording session around
 * them. In onStart the playlist is taken from the shared TestDriveManager state: a saved
 * DriveHistory if there is one, otherwise the freshly picked clip list. play() loads a clip with
 * prepareAsync, and onPrepared starts it and launches a polling loop that posts progress messages
 * to MyHandler on the main thread; completion schedules a delayed message that advances to the
 * next clip. Recording runs through TestDriveManager server calls and a bound RecordService, which
 * reports timer and volume back through the plain handler. The flags isPause, isPlaying, isOnclick
 * and isChanging are shared by all of these paths and decide whether a tap resumes, reloads or is
 * refused.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.carlos.voiceline.mylibrary.VoiceLineView;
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
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;
import net.ixviza.cadillacsalesassist.common.callback.PopListener;
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.service.RecordService;
import net.ixviza.cadillacsalesassist.ui.testdrive.adapter.DrivingAdapter;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveRoute;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.RouteRenameDailog;

import okhttp3.MediaType;

/**
 * Implements RecordService.OnRecordStopListener so the bound service can call back into this
 * screen once the connection registers it.
 */
public class DrivingTestActivity extends BaseActivity implements RecordService.OnRecordStopListener{
    @BindView(R.id.toolbar_driviing)
    Toolbar toolbarDriviing;
    @BindView(R.id.sb_driving)
    SeekBar mSeekBar;
    @BindView(R.id.tv_driving_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_driving_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_driving_play)
    Button btnPlay;
    @BindView(R.id.iv_driving_save)
    ImageView ivDrivingSave;
    @BindView(R.id.rv_driving)
    RecyclerView rvDriving;
    @BindView(R.id.voicLine_rect)
    VoiceLineView voiceLineViewRect;
    /**
     * Holds the text of the checked interval radio button. The completion listener matches it
     * against "30s", "45s" and "60s". Any other value, including the default "0s", makes the next
     * clip start with no delay.
     */
    private String selectTime = "0s";
    /**
     * Set by pause() so the next play() resumes the same clip with start(). Previous, next and
     * item clicks clear it so that a clip change reloads instead.
     */
    private boolean isPause = false;
    /**
     * True while the user drags the seek bar; the progress loop checks it on each pass and stops.
     */
    private boolean isChanging = false;
    /**
     * Index into mPlayList of the clip to load. Previous and next wrap it around the ends, and
     * onMove re-finds it after a drag by matching current_playId.
     */
    private int current_item = 0;
    /**
     * Decides whether the play button pauses or plays; it is cleared on pause, error, completion
     * and on any exception in play().
     */
    private boolean isPlaying = false;
    /**
     * Gate for the play button. It is false from the moment a clip starts loading until onPrepared
     * or onError runs, and during that time a tap only shows a loading toast.
     */
    private boolean isOnclick = true;
    private Dialog mDialog;
    private MediaPlayer mediaPlayer;
    private ArrayList<CarDrive> mPlayList;
    private DrivingAdapter mAdapter;
    @BindView(R.id.rl_item_driving_foot)
    RelativeLayout footView;

    @BindView(R.id.cl_history_drive_route)
    ConstraintLayout editHistoryLine;
    @BindView(R.id.tv_history_drive_route)
    TextView tvRoute;
    @BindView(R.id.tv_history_drive_cartype)
    TextView tvCartype;
    /**
     * Non-null only while a saved route is shown. The rename request reads the route id from it
     * and writes the new name back into it.
     */
    private DriveHistory driveHistory;

    /**
     * Message codes for MyHandler: a progress refresh, a delayed close of the interval dialog, and
     * the timed advance to the next clip.
     */
    private static final int MEDIAPLAYER_PROGRESS = 100;
    private static final int DIALOG_DISMISS = 101;
    private static final int INTERVALTAKT_TIME = 102;
    private RouteRenameDailog saveLineDailog;
    private RouteRenameDailog renameDailog;
    /**
     * 0 means not started and 1 means recording. -1 means the user confirmed the end, so a later
     * tap retries the end request without asking again.
     */
    private int statusRecording = 0;//录音状态标识

    @BindView(R.id.iv_recording_start)
    ImageView mIvRecordingStart;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;
    @BindView(R.id.tv_recording_text)
    TextView mtvRecordingText;
    /**
     * Three-way tap handler. At 0 it requests a start, at 1 it asks for confirmation and then
     * ends, and at any other state it retries the end request.
     */
    @OnClick(R.id.iv_recording_start)
    void onRecordingClick(){
        if (statusRecording == 0){
            reqStart();
        }else if (statusRecording == 1){
            showTipsDialog("是否确定结束试乘试驾", new PopListener() {
                @Override
                public void OnEnter() {
                    // The state is moved to -1 before the calls below. If the completion request
                    // fails and the screen stays open, the next tap goes straight to the retry
                    // branch.
                    statusRecording = -1;
                    bindService.stopRecord();
                    reqEnd();
                }
            });
        }else {
            ToastUtils.showShort("正在重新请求结束试驾");
            reqEnd();
        }
    }

    private void setRecordingTime(String time){
        mTvRecordingTime.setText("试乘试驾录音中\n"+time);
    }

    /**
     * Stops playback, then asks TestDriveManager to complete the drive behind a loading dialog.
     * Only a true result closes the screen. On false the dialog is dismissed and the screen stays,
     * with statusRecording unchanged.
     */
    private void reqEnd() {
        stop();
        showLoadingDialog();
        TestDriveManager.getInstance().testDriveToComplete(new MyCallBack<Boolean>(){
            @Override
            public void cb(Boolean i) {
                dismissLoadingDialog();
                if (i){
                    ToastUtils.showShort("试驾结束");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_test);
        initView();
        initData();
        initMediaPlayer();
        setlistener();
        bindRecordService(this);
        setFeatureStatistics(FeatureStatistics.STATISTIC_TEST_DRIVE);
    }
    /**
     * Makes sure the clip picker opens on its own only on the first start with nothing to show;
     * later empty starts simply return.
     */
    private boolean isFirst = true;
    @Override
    protected void onStart() {
        super.onStart();
        DriveHistory historyList = TestDriveManager.driveHistory;
        ArrayList<CarDrive> carDrivesList = TestDriveManager.tiyanItemList;
        if (historyList != null){
            driveHistory = historyList;
            // The cast keeps the history's own list object, so drag swaps in onMove reorder that
            // same list.
            mPlayList = (ArrayList<CarDrive>) driveHistory.getCarDrives();
            editHistoryLine.setVisibility(View.VISIBLE);
            ivDrivingSave.setVisibility(View.GONE);
            tvRoute.setText(driveHistory.getCarDriveRoute().getRouteName());
            tvCartype.setText(driveHistory.getCarDriveRoute().getCarType());
        }else {
            if (carDrivesList.size() > 0 ){
                mPlayList = carDrivesList;
                driveHistory = null;
                editHistoryLine.setVisibility(View.GONE);
                ivDrivingSave.setVisibility(View.VISIBLE);
            }else {
                editHistoryLine.setVisibility(View.GONE);
                ivDrivingSave.setVisibility(View.VISIBLE);
                if (isFirst){
                    isFirst = false;
                    ActivityUtils.startActivity(TestDriveActivity.class);
                }
                // Returns without touching the adapter, so mPlayList may still be null; previous
                // and next then do nothing.
                return;
            }
        }
        mAdapter.setNewData(mPlayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        toolbarDriviing.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initDialog();
        // Vertical list with divider lines between clips.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        DividerItemDecoration mDivider =
                new DividerItemDecoration(this, layoutManager.getOrientation());
        rvDriving.addItemDecoration(mDivider);
        rvDriving.setLayoutManager(layoutManager);
    }
    private void initData() {
        mAdapter = new DrivingAdapter(R.layout.item_rv_driving_history,mPlayList);
        rvDriving.setAdapter(mAdapter);
        // Selecting a row reloads that clip, because isPause is cleared and the play button stays
        // locked until it is prepared. setPosition then highlights the row.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogDebug.d("点击播放当前选项："+mPlayList.get(position).getId()+"   "+mPlayList.get(position).getVoiceUrl());
                current_item = position;
                isPause = false;
                isOnclick = false;
                play();
                mAdapter.setPosition(current_item);
            }
        });
        // The footer opens the clip picker; when the user comes back, onStart reloads the list.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(TestDriveActivity.class);
            }
        });
        // Rows are reordered by long-press drag through the callback defined further down.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvDriving);
    }
    /**
     * Builds the interval picker dialog anchored bottom-right, plus the two route-name dialogs.
     */
    private void initDialog() {
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_driving_time, null);
        RadioGroup rg_time_interval = view.findViewById(R.id.rg_time_interval);
        TextView intervalText = view.findViewById(R.id.tv_time_interval);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both offsets are scaled by screen height. With a 2560 px tall screen, x = 2560*30/1440 =
        // 53 and y = 2560*150/1440 = 266, after integer division.
        lp.x = getPxHeight(this, 30);
        lp.y = getPxHeight(this, 150);
        window.setAttributes(lp);
        intervalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // The choice is read when the dialog closes, not when a button is checked. Closing it by
        // the text tap or by the auto-close below both update selectTime.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                int checkedRadioButtonId = rg_time_interval.getCheckedRadioButtonId();
                RadioButton button = view.findViewById(checkedRadioButtonId);
                selectTime = button.getText().toString();
                LogDebug.d("选择的时间间隔："+selectTime);
            }
        });
        // Checking a button closes the dialog 100 ms later through DIALOG_DISMISS, which then runs
        // the dismiss listener above.
        rg_time_interval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                myHandler.sendEmptyMessageDelayed(DIALOG_DISMISS,100);
            }
        });
        // The save dialog posts a new route built from the current playlist. The rename dialog
        // patches the route of the shown history.
        saveLineDailog = new RouteRenameDailog(this,"保存路线");
        saveLineDailog.setOnSendListener(new RouteRenameDailog.OnSendListener() {
            @Override
            public void rename(String name) {
                saveDrivingRoute(name);
            }
        });
        renameDailog = new RouteRenameDailog(this,"重新命名");
        renameDailog.setOnSendListener(new RouteRenameDailog.OnSendListener() {
            @Override
            public void rename(String name) {
                renameDrivingRoute(name);
            }
        });
    }
    private void setlistener() {
        // onStartTrackingTouch sets isChanging so the polling loop stops and no longer overwrites
        // the thumb while the user drags it.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChanging = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onPrepared sets the seek bar maximum to the clip duration in milliseconds, so
                // the progress value can be passed straight to seekTo.
                mediaPlayer.seekTo(mSeekBar.getProgress());
                tvStartTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
                // The progress loop exits once isChanging is true, so it is started again here
                // while the clip is still playing.
                isChanging = false;
                if (mediaPlayer.isPlaying()) {
                    updateProgress();
                }
                LogDebug.d("设置后的进度："+seekBar.getProgress()+"isChanging:"+isChanging);
            }
        });
    }

    /**
     * Previous and next are ignored until onStart has supplied a playlist.
     */
    @OnClick({R.id.iv_driving_setting, R.id.btn_driving_play, R.id.iv_driving_previous, R.id.iv_driving_next, R.id.iv_driving_save, R.id.cl_history_drive_route})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_driving_setting:
                mDialog.show();
                break;
            case R.id.btn_driving_play:
                audioPlayClick();
                break;
            case R.id.iv_driving_previous:
                if (mPlayList == null) break;
                // Locks the play button before the clip change; play() keeps it locked until
                // onPrepared.
                isOnclick = false;
                preMusic();
                break;
            case R.id.iv_driving_next:
                if (mPlayList == null) break;
                isOnclick = false;
                nextMusic();
                break;
            case R.id.iv_driving_save:
                saveLineDailog.show();
                break;
            case R.id.cl_history_drive_route:
                renameDailog.show();
                break;
        }
    }
    /**
     * While a clip is loading, a tap only shows a toast. Otherwise a tap toggles the state: pause
     * while playing, or call play(), which resumes a paused clip or loads current_item.
     */
    private void audioPlayClick() {
        if (isOnclick){
            if (isPlaying){
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                pause();
            }else{
                play();
            }
        }else{
            LogDebug.d("播放准备中...");
            ToastUtils.showShort("音频加载中，请稍后点击");
        }
    }
    /**
     * Has two paths. With isPause set it resumes the player and restarts the polling loop.
     * Otherwise it resets the player, sets the clip URL, and prepares it asynchronously, and
     * onPrepared then starts playback. Any exception from the player or the list access restores
     * the button and both flags, so the next tap tries again.
     */
    public void play() {
        isPlaying = true;
        btnPlay.setBackgroundResource(R.drawable.icon_play);
        try {
            if (mediaPlayer == null){
                LogDebug.d("初始化initMediaPlayer");
                // onDestroy releases the player and sets it to null. Building it again here also
                // re-attaches every listener.
                initMediaPlayer();
            }
            if (isPause){
                LogDebug.d("暂停状态--开始播放");
                mediaPlayer.start();
                isPause = false;
                updateProgress();
            }else{
                LogDebug.d("重置mediaPlayer，重新加载音频资源");
                // reset() returns the player to the idle state, so setDataSource is accepted
                // whatever state it was in before.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mPlayList.get(current_item).getVoiceUrl());
                // The clip id is kept rather than the index, so onMove can re-find the playing
                // clip after rows are swapped.
                current_playId = mPlayList.get(current_item).getId();
                LogDebug.d("异步，准备播放");
                isOnclick = false;
                mediaPlayer.prepareAsync();
                // The seek bar and both times show zero until onPrepared supplies the real
                // duration.
                mSeekBar.setProgress(0);
                tvStartTime.setText("00:00");
                tvEndTime.setText("00:00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            btnPlay.setBackgroundResource(R.drawable.icon_pause);
            isPlaying = false;
            isOnclick = true;
        }
    }
    /**
     * A single worker thread runs the polling loops one after another. A loop queued while an
     * older one is still running waits for it to exit.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    MyHandler myHandler = new MyHandler(this);
    /**
     * The Thread object is only a Runnable for the executor: its run() polls every 300 ms while
     * the player is playing and no drag is in progress. Each pass posts MEDIAPLAYER_PROGRESS so
     * the views are updated on the main thread. The loop ends on pause, completion, reset or a
     * drag, so every caller that restarts playback starts it again.
     */
    private void updateProgress() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mediaPlayer != null && mediaPlayer.isPlaying() && !isChanging) {
                        myHandler.sendEmptyMessage(MEDIAPLAYER_PROGRESS);
                        Thread.sleep(300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (executorService == null || executorService.isShutdown()){
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(thread);
    }

    /**
     * Resets the player only while it is playing; a paused player keeps its state.
     */
    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }
    public void pause() {
        mediaPlayer.pause();
        isPause = true;
    }
    /**
     * Wraps from the first clip to the last. With 4 clips and current_item 0, it becomes -1 and
     * then 3.
     */
    public void preMusic() {
        isPause = false;
        current_item--;
        if (current_item < 0) {
            current_item = mPlayList.size() - 1;
        }
        play();
        mAdapter.setPosition(current_item);
    }
    /**
     * Wraps from the last clip to the first. With 4 clips and current_item 3, it becomes 4 and
     * then 0. The timed advance calls this too, so automatic playback loops through the whole
     * list.
     */
    public void nextMusic() {
        isPause = false;
        current_item++;
        if (current_item >= mPlayList.size()) {
            current_item = 0;
        }
        play();
        mAdapter.setPosition(current_item);
    }
    private int current_playId;
    /**
     * Creates the player only if there is none, then installs the prepare, error, completion and
     * seek listeners that carry the rest of the playback flow.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        //prepare完成后回调此方法
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback, unlocks the play button, sets the seek range to the duration in
                // milliseconds, shows the total time and starts the polling loop.
                mediaPlayer.start();
                isOnclick = true;
                LogDebug.d("准备工作完成，开始播放,设置播放总时长："+mediaPlayer.getDuration());
                mSeekBar.setMax(mediaPlayer.getDuration());
                tvEndTime.setText(formatTime(mediaPlayer.getDuration()));
                updateProgress();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mediaPlayer.reset();
                LogDebug.d("播放错误");
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                isOnclick = true;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Schedules INTERVALTAKT_TIME after the chosen pause; for example "45s" gives
                // 1000*45 = 45000 ms. Even the zero-delay case goes through the handler, so the
                // next clip is loaded in a later main-thread message.
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                LogDebug.d("播放完成，继续播放下一首,间隔时间为："+selectTime);
                if (selectTime.equals("30s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,1000*30);
                }else if (selectTime.equals("45s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,1000*45);
                }else if (selectTime.equals("60s")){
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,1000*60);
                }else{
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME,0);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                LogDebug.d("setOnSeekCompleteListener");
            }
        });
    }
    /**
     * Despite the parameter name, no density is involved. The value is treated as a share of a
     * 1440-pixel reference height. Multiplying before dividing keeps integer precision:
     * 1920*150/1440 = 200.
     */
    private int getPxHeight(Context context, int dipValue) {
        int scale = context.getResources().getDisplayMetrics().heightPixels;
        return scale * dipValue / 1440;
    }
    @Override
    public void onBackPressed() {
        showTipsDialog("确定要结束当前试驾吗？", new PopListener() {
            @Override
            public void OnEnter() {
                testDriveToStop();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TestDriveManager.tiyanItemList.clear();
        TestDriveManager.driveHistory = null;
        TestDriveActivity.carDrivesList = null;
        myHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        executorService.shutdownNow();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unbindRecordService();
    }
    /**
     * Receives timer and volume updates from RecordService, which gets this handler in
     * startRecord. For hour 0, minute 5 and second 7 the label reads "00:05:07". A missing key
     * reads as 0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBundle = msg.getData();
            if (mBundle != null){
                String timerInfo = String.format("%1$02d:%2$02d:%3$02d",
                        mBundle.getInt("hour"), mBundle.getInt("minute"), mBundle.getInt("second"));
                setRecordingTime(timerInfo);
                // The "db" value drives the height of the voice line animation.
                voiceLineViewRect.setVolume(mBundle.getInt("db"));
            }
            super.handleMessage(msg);
        }
    };
    private Bundle mBundle;
    /**
     * Static, and holds the activity only through a WeakReference, so a delayed next-clip message
     * of up to 60 s does not keep a closed screen alive. Every case checks for a cleared
     * reference.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DrivingTestActivity> mActivity;
        MyHandler(DrivingTestActivity activity){
            mActivity = new WeakReference<DrivingTestActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DrivingTestActivity activity = mActivity.get();
            switch (msg.what) {
                case MEDIAPLAYER_PROGRESS:
                    // The duration check stops the seek bar from being updated while the player
                    // has no known length.
                    if (activity != null && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying() && activity.mediaPlayer.getDuration() > 0){
                        String progressbar = (((activity.mediaPlayer.getCurrentPosition()) * 100) / (activity.mediaPlayer.getDuration())) + "%";
                        // The seek bar maximum is the duration in milliseconds, so the current
                        // position is used as the progress directly.
                        activity.mSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                        activity.tvStartTime.setText(activity.formatTime(activity.mediaPlayer.getCurrentPosition()));
                    }
                    break;
                case DIALOG_DISMISS:
                    if (activity != null)
                        activity.mDialog.dismiss();
                    break;
                case INTERVALTAKT_TIME:
                    if (activity != null)
                        activity.nextMusic();
                    break;
            }
        }
    }
    private String formatTime(int msec) {
        // Treats milliseconds as an epoch Date in UTC. This gives minutes:seconds only and wraps
        // after 60 minutes.
        Date date=new Date(msec);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }
    /**
     * Builds a route from the clip ids in the current list order, so drag reordering is saved too.
     * It posts the route as JSON with the account token header. Success is decided by the "code"
     * field in the body, not by the HTTP status. On 200 the save icon is hidden; otherwise the
     * server's "message" is shown.
     */
    private void saveDrivingRoute(String routeName) {
        if (mPlayList == null) return;
        List<Integer> carDriveIds = new ArrayList<>();
        for (CarDrive carDrive : mPlayList) {
            carDriveIds.add(carDrive.getId());
        }
        DriveRoute driveRoute = new DriveRoute();
        driveRoute.setCarDriveIds(carDriveIds);
        DriveRoute.CarDriveRouteBean carDriveRouteBean = new DriveRoute.CarDriveRouteBean();
        carDriveRouteBean.setRouteName(routeName);
        carDriveRouteBean.setRouteSort(null);
        carDriveRouteBean.setSort("");
        // The route's car type is taken from the first clip in the current order.
        carDriveRouteBean.setCarType(mPlayList.get(0).getCarType());
        driveRoute.setCarDriveRoute(carDriveRouteBean);
        LogDebug.d("driveRoute："+driveRoute.toString());
        LogDebug.d("carDriveRouteBean："+carDriveRouteBean.toString());
        Gson gson = new Gson();
        String postJson = gson.toJson(driveRoute);
        LogDebug.d("postJson："+postJson);
        LogDebug.d("carDriveIds："+carDriveIds);
        OkGo.<String>post(Api.TEST_DRIVE_HISTORY)
                .tag(this)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(postJson,MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed again for "message" when the code is not 200.
                        String body = response.body().toString();
                        int code = JSONObject.parseObject(body).getIntValue("code");
                        if (code == 200){
                            LogDebug.d("保存历史记录成功："+body);
                            saveLineDailog.dismiss();
                            ToastUtils.showShort("线路保存成功");
                            ivDrivingSave.setVisibility(View.GONE);
                        }else{
                            ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogDebug.d("保存历史记录失败："+response.body());
                        Toast.makeText(DrivingTestActivity.this,"保存历史记录失败，服务器异常！",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Sends a PATCH with a body shaped like {"carDriveRoute":{"id":…,"routeName":…}}. On code 200
     * it updates both the header label and the in-memory history, so the new name stays while the
     * screen is open. It can only be reached from the route header, which onStart shows only when
     * driveHistory is set.
     */
    private void renameDrivingRoute(String routeName) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> map1 = new HashMap<>();
        map1.put("id",driveHistory.getCarDriveRoute().getId());
        map1.put("routeName",routeName);
        map.put("carDriveRoute",map1);
        Gson gson = new Gson();
        String renameJson = gson.toJson(map);
        LogDebug.d("重命名参数："+renameJson);
        OkGo.<String>patch(Api.TEST_DRIVE_HISTORY)
                .tag(this)
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(renameJson,MediaType.parse("application/json;charset=UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body().toString();
                        LogDebug.d("重命名结果："+body);
                        int code = JSONObject.parseObject(body).getIntValue("code");
                        if (code == 200){
                            renameDailog.dismiss();
                            tvRoute.setText(routeName);
                            driveHistory.getCarDriveRoute().setRouteName(routeName);
                            ToastUtils.showShort("线路重命名成功");
                        }else{
                            ToastUtils.showShort(JSONObject.parseObject(body).getString("message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("重命名路线失败，服务器异常！");
                    }
                });
    }
    /**
     * Allows vertical drag only, with no swipe.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback(){
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter is told about the move and then the list is swapped with the same
            // positions. After that, the list is scanned for current_playId so current_item
            // follows the playing clip. For example, if id 42 is playing at index 1 and is dragged
            // to 0, current_item becomes 0 and "next" now plays index 1. If an id appears more
            // than once, the last match wins.
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(mPlayList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            for (int i=0; i<mPlayList.size(); i++){
                if (mPlayList.get(i).getId() == current_playId){
                    LogDebug.d("拖动后正在播放的item："+i);
                    current_item = i;
                }
            }
            return true;
        }
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }
    };

    /**
     * Set when the service connection arrives. startRecord and unbindRecordService both check it.
     */
    private boolean isBound;
    @SuppressLint("WrongConstant")
    private void bindRecordService(Context context) {
        Intent i = new Intent(context, RecordService.class);
        bindService(i, conn, Context.BIND_AUTO_CREATE);
    }
    private RecordService bindService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isBound = true;
            bindService = ((RecordService.MyBinder)iBinder).getService();
            bindService.setOnRecordStopListener(DrivingTestActivity.this);
            Log.e("1947:","onServiceConnected");
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBound = false;
        }
    };
    /**
     * Gives the service the UI handler for timer and volume updates. The server-side start time
     * from TestDriveManager is passed as a string to startRecord. The resulting file path is
     * stored through TestDriveManager. Does nothing if the service connection has not arrived yet.
     */
    private void startRecord() {
        if (isBound && bindService != null){
            bindService.setHandler(handler);
            long startTime = TestDriveManager.getInstance().getmTestDriveServerBean().getStartTime();
            bindService.startRecord(String.valueOf(startTime));
            String filePath = bindService.getFilePath();
            TestDriveManager.getInstance().saveLocalRecordData(filePath);
        }
    }
    @Override
    public void onRecordStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * isBound is cleared before unbinding, so a second call does nothing.
     */
    private void unbindRecordService(){
        if (isBound){
            isBound = false;
            unbindService(conn);
        }
    }

    /**
     * Requests the start from the server behind a loading dialog. Only a true result starts
     * recording, switches to state 1, changes the button and label, and shows the volume line. On
     * false the state stays 0, so the next tap tries again.
     */
    private void reqStart() {
        showLoadingDialog();
        TestDriveManager.getInstance().startRequest(new MyCallBack<Boolean>(){
            @Override
            public void cb(Boolean i)
            {
                dismissLoadingDialog();
                if (i){
                    startRecord();
                    statusRecording = 1;
                    mIvRecordingStart.setImageResource(R.drawable.ic_stop_recording);
                    mtvRecordingText.setText("完成试乘试驾");
                    voiceLineViewRect.setVisibility(View.VISIBLE);
                    ToastUtils.showShort("开始试乘试驾");
                    // Starts the current clip if nothing is playing. Going through audioPlayClick
                    // means the loading gate still applies.
                    if (!isPlaying){
                        audioPlayClick();
                    }
                }
            }
        });
    }

    /**
     * Asks once more for confirmation, then sends the completion request with no callback and
     * closes the screen at once without waiting for the result. The service is unbound later in
     * onDestroy.
     */
    private void testDriveToStop() {
        showTipsDialog("确定要结束当前试驾吗？", new PopListener() {
            @Override
            public void OnEnter() {
                TestDriveManager.getInstance().testDriveToComplete(null);
                finish();
            }
        });
    }
}
