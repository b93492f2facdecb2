/*
 * Drives a playback screen for an ordered list of test-drive audio items, with optional
 * auto-advance and saving or renaming the list as a route. onStart loads the list from static
 * state in TestDriveManager: a saved history first, then pending items, else it opens the item
 * picker. play() either resumes a paused player or resets it and calls prepareAsync; onPrepared
 * starts playback and a background loop, and MyHandler applies that loop's progress ticks on the
 * UI thread. The completion callback schedules nextMusic after the chosen interval. onDestroy
 * releases the player and clears the shared static state.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;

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
import net.ixviza.cadillacsalesassist.common.utils.FeatureStatistics;
import net.ixviza.cadillacsalesassist.common.utils.LogDebug;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.testdrive.adapter.DrivingAdapter;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveRoute;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.RouteRenameDailog;

import okhttp3.MediaType;

/**
 * 试驾线路播放list.
 */
public class TestDrivingActivity extends BaseActivity {

    /**
     * Message codes handled by MyHandler: progress tick, closing the interval dialog, and
     * advancing to the next item.
     */
    private static final int MEDIAPLAYER_PROGRESS = 0x0064;
    private static final int DIALOG_DISMISS = 0X0065;
    private static final int INTERVALTAKT_TIME = 0X0066;//间隔节拍时间
    @BindView(R.id.toolbar_driviing)
    Toolbar toolbarDriviing;
    @BindView(R.id.rv_driving)
    RecyclerView rvDriving;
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
    @BindView(R.id.cl_history_drive_route)
    ConstraintLayout editHistoryLine;//编辑线路历史记录
    @BindView(R.id.tv_history_drive_route)
    TextView tvRoute;//编辑线路历史记录
    @BindView(R.id.tv_history_drive_cartype)
    TextView tvCartype;//编辑线路历史记录
    /**
     * Footer row under the list; tapping it opens the item picker so more items can be added.
     */
    @BindView(R.id.rl_item_driving_foot)
    RelativeLayout footView;


    /**
     * Both dialogs are built in initDialog; the save dialog sends a new route and the rename
     * dialog patches the route held in driveHistory.
     */
    private RouteRenameDailog saveLineDailog;//保存线路
    private RouteRenameDailog renameDailog;//重新命名线路
    private DrivingAdapter mAdapter;
    private MediaPlayer mediaPlayer;//初始化播放器对象
    /**
     * Id of the item whose audio was last loaded; onMove uses it to find that item's new index
     * after a drag.
     */
    private int current_playId;
    private Dialog mDialog;
    /**
     * Text of the checked interval radio button, read when the interval dialog closes; the
     * completion listener matches "30s", "45s" and "60s", and any other value advances with no
     * delay.
     */
    private String selectTime = "0s";
    private DriveHistory driveHistory;//已经保存的历史记录
    /**
     * Same list instance the adapter shows after setNewData, so drag swaps here also change the
     * list saved by saveDrivingRoute.
     */
    private ArrayList<CarDrive> mPlayList = new ArrayList<>();
    private boolean isPause = false;//该歌曲是否暂停
    private boolean isChanging = false;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private int current_item = 0;//正在播放的序号
    private boolean isPlaying = false;
    /**
     * False while a new source is loading; audioPlayClick then shows a toast and ignores
     * play/pause taps.
     */
    private boolean isOnclick = true;//避免快速点击预加载动作
    /**
     * Makes onStart open the item picker on its own only once, so returning from the picker with
     * nothing chosen does not reopen it.
     */
    private boolean isFirst = true;
    /**
     * A single thread runs the progress loops one at a time, so a new request waits until the
     * current loop ends.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread.
     */
    MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_driving);
        initToolbar(toolbarDriviing);
        // initView sets up the dialogs and the layout manager, and initData then attaches the
        // adapter; mAdapter must exist before onStart calls setNewData.
        initView();
        initData();
        initMediaPlayer();
        setlistener();
        setFeatureStatistics(FeatureStatistics.STATISTIC_TEST_DRIVE);
    }

    @Override
    protected void onStart() {
        super.onStart();
         // A saved history takes precedence over pending items; its route name and car type are
         // shown, and the save icon is hidden because the route already exists.
         DriveHistory sDrive = TestDriveManager.driveHistory;
         ArrayList<CarDrive> carDrives = TestDriveManager.tiyanItemList;
         if (sDrive!=null){
             driveHistory = sDrive;
             mPlayList = (ArrayList<CarDrive>) sDrive.getCarDrives();
             editHistoryLine.setVisibility(View.VISIBLE);//历史记录 可编辑
             ivDrivingSave.setVisibility(View.GONE);
             tvRoute.setText(sDrive.getCarDriveRoute().getRouteName());
             tvCartype.setText(sDrive.getCarDriveRoute().getCarType());
         }else{
             if (carDrives.size()>0){
                 mPlayList = carDrives;
                 driveHistory=null;
                 editHistoryLine.setVisibility(View.GONE);
                 ivDrivingSave.setVisibility(View.VISIBLE);
             }else {
                 //无体验记录 跳转增加选项页
                 editHistoryLine.setVisibility(View.GONE);
                 ivDrivingSave.setVisibility(View.VISIBLE);
                 // With nothing to play, the picker opens only on the first start; later starts
                 // just return.
                 if (isFirst){
                     isFirst = false;
                     ActivityUtils.startActivity(TestDriveActivity.class);
                 }
                 // Returning here leaves the adapter with its current list.
                 return;
             }
         }
         // Runs on every start, so items added in the picker appear when this screen returns to
         // the foreground.
         mAdapter.setNewData(mPlayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        initDialog();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDriving.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));
        rvDriving.setLayoutManager(manager);
    }

    private void initData() {
        mAdapter = new DrivingAdapter(R.layout.item_rv_driving_history,mPlayList);
        rvDriving.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //开始播放指定音频
                LogDebug.d("点击播放当前选项："+mPlayList.get(position).getId()+"   "+mPlayList.get(position).getVoiceUrl());
                // Clearing isPause makes play() load the tapped item's audio from the start rather
                // than resuming the old one.
                current_item = position;
                isPause = false;
                isOnclick = false;
                play();
                // Moves the adapter's highlight to the item now loading.
                mAdapter.setPosition(current_item);
            }
        });
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击增加路线体验项
                ActivityUtils.startActivity(TestDriveActivity.class);
            }
        });

        // Long-press dragging reorders the playlist through the callback field further down.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvDriving);
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Bottom sheet holding the auto-advance interval choices, anchored at the bottom-right of
        // the screen.
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyleBottom);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_driving_time, null);
        RadioGroup rg_time_interval = inflate.findViewById(R.id.rg_time_interval);
        TextView tvTimeInterval = inflate.findViewById(R.id.tv_time_interval);
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        //获取属性设置参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Offsets scale with screen height; on a 1920 px tall screen, 30 becomes 40 px and 150
        // becomes 200 px.
        attributes.x = getPxHeight(this, 30);
        attributes.y = getPxHeight(this, 150);
        window.setAttributes(attributes);
        tvTimeInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The interval is taken only when the dialog closes, whether by the text button,
                // the auto-close after a pick, or any other dismiss.
                RadioButton rb = inflate.findViewById(rg_time_interval.getCheckedRadioButtonId());
                selectTime = rb.getText().toString();
                LogDebug.d("选择的时间间隔：" + selectTime);
            }
        });
        rg_time_interval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The 100 ms delay lets the new check show before MyHandler closes the dialog.
                myHandler.sendEmptyMessageDelayed(DIALOG_DISMISS, 100);
            }
        });

        // Both rename dialogs return the typed name through OnSendListener and close only when the
        // server answers with code 200.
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
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting this ends the progress loop, so ticks cannot move the thumb while the
                // user drags it.
                isChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the thumb position in milliseconds, since the seek bar max is the track
                // duration.
                mediaPlayer.seekTo(mSeekBar.getProgress());
                tvStartTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
                isChanging = false;
                // A new progress loop starts only while playing; a paused player keeps its new
                // position until play() resumes it.
                if (mediaPlayer.isPlaying()) {
                    updateProgress();
                }
                LogDebug.d("设置后的进度：" + seekBar.getProgress() + "isChanging:" + isChanging);
            }
        });
    }


    @OnClick({R.id.cl_history_drive_route,R.id.iv_driving_setting, R.id.iv_driving_next, R.id.iv_driving_save, R.id.iv_driving_previous, R.id.btn_driving_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_history_drive_route:
                //出现编辑框
                renameDailog.show();
                break;
            case R.id.iv_driving_setting:
                mDialog.show();
                break;
            case R.id.iv_driving_next:
                isOnclick = false;
                nextMusic();
                break;
            case R.id.iv_driving_save:
                //出现保存编辑框
                saveLineDailog.show();
                break;
            case R.id.iv_driving_previous:
                isOnclick = false;
                preMusic();
                break;
            case R.id.btn_driving_play:
                audioPlayClick();
                break;
        }
    }

    /**
     * Toggles between pause and play only once the current source has finished loading.
     */
    private void audioPlayClick() {
        //播放之前是否已经加载URL完毕
        if (isOnclick) {
            // Pausing keeps the loaded source, so the next tap resumes through the isPause branch
            // of play().
            if (isPlaying) {
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                pause();
            } else {
                play();
            }
        } else {
            LogDebug.d("播放准备中...");
            ToastUtils.showShort("音频加载中，请稍后点击");
        }
    }

    /**
     * Resumes after a pause, or loads mPlayList[current_item] from its URL; on a fresh load,
     * playback begins in onPrepared.
     */
    public void play() {
        isPlaying = true;
        btnPlay.setBackgroundResource(R.drawable.icon_play);
        try {
            if (mediaPlayer == null) {
                LogDebug.d("初始化initMediaPlayer");
                // The player is null only after onDestroy releases it; this recreates it and
                // registers the listeners again.
                initMediaPlayer();
            }
            if (isPause) {
                //暂停状态下，继续播放
                LogDebug.d("暂停状态--开始播放");
                mediaPlayer.start();
                isPause = false;
                updateProgress();
            } else {
                //非暂停状态  播放器重置，重新加载音频资源
                LogDebug.d("重置mediaPlayer，重新加载音频资源");
                // reset() returns the player to its idle state, so a new data source can be set
                // whatever state it was in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mPlayList.get(current_item).getVoiceUrl());
                current_playId = mPlayList.get(current_item).getId();
                LogDebug.d("异步，准备播放");
                // Blocks play/pause taps until onPrepared or onError runs.
                isOnclick = false;
                mediaPlayer.prepareAsync();
                mSeekBar.setProgress(0);
                tvStartTime.setText("00:00");
                tvEndTime.setText("00:00");//时间进度归零
            }
        } catch (Exception e) {
            // Any failure here, including an empty list or a bad index, puts the controls back
            // into the stopped, tappable state.
            e.printStackTrace();
            btnPlay.setBackgroundResource(R.drawable.icon_pause);
            isPlaying = false;
            isOnclick = true;
        }
    }

    /**
     * Polls every 300 ms while the player is playing and no drag is active; each pass posts one
     * progress message to the UI thread.
     */
    private void updateProgress() {
        //子线程不能更新UI，通过Handler刷新进度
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
        // onDestroy calls shutdownNow, so a shut-down executor is replaced before the task is
        // submitted.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(thread);
    }

    /**
     * Resets the player only while it is playing; otherwise nothing happens.
     */
    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();//停止播放时释放音频占用的资源
        }
    }

    /**
     * Keeps the loaded source so that play() can resume from the same position.
     */
    public void pause() {
        mediaPlayer.pause();
        isPause = true;//播放状态改变为暂停状态
    }

    /**
     * Steps back and wraps around; with 5 items, index 0 becomes 4. Clearing isPause forces a
     * fresh load.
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
     * Steps forward and wraps around; with 5 items, index 4 becomes 0. Also called by MyHandler
     * for auto-advance.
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

    /**
     * Creates the player if needed and registers the prepared, error, completion and seek
     * listeners on it.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //开始异步音频加载，加载完成可以播放才调用。
                mediaPlayer.start();
                // Playback controls are enabled again only here or in onError. Loading a new
                // source turns them off until it is ready, so play/pause cannot act on a player
                // that is still preparing.
                isOnclick = true;
                LogDebug.d("准备工作完成，开始播放,设置播放总时长：" + mediaPlayer.getDuration());
                // Max and end time come from the duration in milliseconds; a 125000 ms track shows
                // "02:05".
                mSeekBar.setMax(mediaPlayer.getDuration());
                tvEndTime.setText(formatTime(mediaPlayer.getDuration()));
                updateProgress();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // reset() takes the player out of its error state so the next play() can set a new
                // source.
                mp.reset();//MediaPlayer对象会进入到Error状态，需要重置此对象---normal状态。
                LogDebug.d("播放错误");
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                isOnclick = true;
                return false;
            }
        });
        // The playing flag and icon are set back at once; the next item is started by MyHandler
        // after the delay.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成，指定下一个即将播放的曲目
                btnPlay.setBackgroundResource(R.drawable.icon_pause);
                isPlaying = false;
                LogDebug.d("播放完成，继续播放下一首,间隔时间为：" + selectTime);
                // For example, a pick of "45s" posts INTERVALTAKT_TIME 45000 ms later, and
                // onDestroy removes any message still pending.
                if (selectTime.equals("30s")) {
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME, 30000);
                } else if (selectTime.equals("45s")) {
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME, 45000);
                } else if (selectTime.equals("60s")) {
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME, 60000);
                } else {
                    myHandler.sendEmptyMessageDelayed(INTERVALTAKT_TIME, 0);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                LogDebug.d("setOnSeekCompleteListener");
                //seekTo（）方法是异步的，立即返回的，并没有真正seek完成，只有当真正完成了seek操作，该方法会被回调。
            }
        });
    }

    /**
     * Scales a value given for a 1440 px tall screen to this screen's height; integer math
     * truncates, so 30 on 1000 px gives 20.
     */
    private int getPxHeight(Context mContext, int desValue) {
        return mContext.getResources().getDisplayMetrics().heightPixels * desValue / 1440;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and progress loops are interrupted before the player is
        // released, so no tick or auto-advance reaches a null player.
        myHandler.removeCallbacksAndMessages(null);
        executorService.shutdownNow();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the shared static selections so the next launch of this screen starts with
        // nothing loaded.
        TestDriveManager.tiyanItemList.clear();
        TestDriveManager.driveHistory = null;
        TestDriveActivity.carDrivesList = null;
    }

    /**
     * Formats milliseconds as minutes and seconds, e.g. 125000 gives "02:05"; only the minutes
     * field is shown, so time past an hour starts again from 00.
     */
    private String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone offset out of the minutes, so the text is plain elapsed time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = sdf.format(date);
        return time;
    }


    /**
     * Holds the activity weakly, so delayed messages do not keep a finished activity in memory;
     * each case skips its work once the activity is gone.
     */
    private static class MyHandler extends Handler {
        private WeakReference<TestDrivingActivity> mActivity;
        MyHandler(TestDrivingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TestDrivingActivity activity = mActivity.get();
            switch (msg.what) {
                case MEDIAPLAYER_PROGRESS:
                    // A duration of 0 or less means nothing is loaded yet, so the tick is skipped.
                    if (activity != null && activity.mediaPlayer != null && activity.mediaPlayer.getDuration() > 0) {
                        String rate = (activity.mediaPlayer.getCurrentPosition() * 100) / activity.mediaPlayer.getDuration() + "%";
                        // Progress is the position in milliseconds, which matches the max set in
                        // onPrepared; at 45000 of 180000 the thumb sits at a quarter.
                        activity.mSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                        activity.tvStartTime.setText(activity.formatTime(activity.mediaPlayer.getCurrentPosition()));
                    }
                    break;
                case DIALOG_DISMISS:
                    if (activity != null) {
                        activity.mDialog.dismiss();
                    }
                    break;
                case INTERVALTAKT_TIME:
                    if (activity != null) {
                        activity.nextMusic();//播放下一首
                    }
                    break;
            }
        }
    }


    /**
     * Allows vertical drags only and turns swiping off, so onSwiped has nothing to do.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        /**
         * 设置交互反馈
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN; //上下拖动
            int swipeFlag = 0;//无滑动
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        /**
         * 拖动回调
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The adapter animation and the list swap use the same two positions, so the list and
            // the rows stay in the same order.
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(mPlayList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Finds the loaded item again by id so that next and previous keep stepping from the
            // item that is playing; with duplicate ids, the last match wins.
            for (int i = 0; i < mPlayList.size(); i++) {
                if (mPlayList.get(i).getId() == current_playId) {
                    LogDebug.d("拖动后正在播放的item："+i);
                    current_item = i;
                }
            }
            return true;
        }

        /**
         * 是否可拖放
         */
        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * 是否允许长按拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return true;//长按拖动
        }

        /**
         * 侧滑回调
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };



    /**
     * Sends the playlist as a new route with a POST request, with the ids in their current
     * on-screen order. An empty list only shows a toast.
     */
    private void saveDrivingRoute(String newName) {
        if (mPlayList.isEmpty()) {
            ToastUtils.showShort("请先添加体验项");
            return;
        }
        //构造路线id列表
        List<Integer> carDriveIds = new ArrayList<>();
        for (CarDrive carDrive : mPlayList) {
            carDriveIds.add(carDrive.getId());
        }
        DriveRoute driveRoute = new DriveRoute();
        driveRoute.setCarDriveIds(carDriveIds);
        DriveRoute.CarDriveRouteBean carDriveRouteBean = new DriveRoute.CarDriveRouteBean();
        carDriveRouteBean.setRouteName(newName);
        carDriveRouteBean.setRouteSort(null);
        carDriveRouteBean.setSort("");
        // The route's car type comes from the first item in the list.
        carDriveRouteBean.setCarType(mPlayList.get(0).getCarType());
        driveRoute.setCarDriveRoute(carDriveRouteBean);
        LogDebug.d("driveRoute：" + driveRoute.toString());
        LogDebug.d("carDriveRouteBean：" + carDriveRouteBean.toString());
        String postJson = new Gson().toJson(driveRoute);
        LogDebug.d("postJson：" + postJson);
        LogDebug.d("carDriveIds：" + carDriveIds);
        //保存历史记录的同时创建线路
        PostRequest<String> saveHistory = (PostRequest<String>) ((PostRequest<String>) OkGo.<String>post(Api.TEST_DRIVE_HISTORY)
                .tag(this))
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(postJson, MediaType.parse("application/json;charset=UTF-8"));
        saveHistory.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                // Success depends on the "code" field in the JSON body, not only on the HTTP
                // status; any other code shows the server's "message".
                int code = JSONObject.parseObject(json).getIntValue("code");
                if (code==200){
                    LogDebug.d("保存历史记录成功：" + json);
                    saveLineDailog.dismiss();
                    ToastUtils.showShort("线路保存成功");
                    // Once the route is saved, the save icon is hidden so the same list cannot be
                    // sent again from this screen.
                    ivDrivingSave.setVisibility(View.GONE);
                }else{
                    String message = JSONObject.parseObject(json).getString("message");
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogDebug.d("保存历史记录失败：" + String.valueOf(response.body()));
                Toast.makeText(TestDrivingActivity.this, "保存历史记录失败，服务器异常！", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Sends a PATCH with only the route id and its new name. It is reachable only from the history
     * bar, which onStart shows only when driveHistory is set.
     */
    private void renameDrivingRoute(String newName) {
        Map<String, Object> carDriveRoute = new HashMap<>();
        carDriveRoute.put("id", driveHistory.getCarDriveRoute().getId());
        carDriveRoute.put("routeName", newName);
        Map<String,Object> param = new HashMap<>();
        param.put("carDriveRoute", carDriveRoute);
        String postJson = new Gson().toJson(param);
        LogDebug.d("重命名参数："+postJson);
        PatchRequest<String> rename = (PatchRequest<String>) ((PatchRequest<String>) OkGo.<String>patch(Api.TEST_DRIVE_HISTORY)
                .tag(this))
                .headers("token", App.getInstance().getAccountManager().getAccount().getToken())
                .upString(postJson, MediaType.parse("application/json;charset=UTF-8"));
        rename.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body().toString();
                LogDebug.d("重命名结果："+json);
                int code = JSONObject.parseObject(json).getIntValue("code");
                if (code==200){
                    renameDailog.dismiss();
                    // The label and the cached history are updated only after the server reports
                    // code 200.
                    tvRoute.setText(newName);
                    driveHistory.getCarDriveRoute().setRouteName(newName);
                    ToastUtils.showShort("线路重命名成功");
                }else{
                    String message = JSONObject.parseObject(json).getString("message");
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("重命名路线失败，服务器异常！");
            }
        });
    }
}
