/*
 * Records microphone audio as AMR-NB files for a caller that binds the service and gets the
 * instance through MyBinder.getService. startRecord opens a new file and starts a one-second Timer
 * that sends elapsed hours, minutes, seconds and a loudness figure to the Handler given to
 * setHandler. pauseRecord closes the segment and keeps its path, and the next startRecord
 * continues the clock in a new file. stopRecord ends recording, and the timer also ends it after 1
 * h 30 min, once it has called the stop listener. The timer thread and the caller share mRecorder.
 */
package net.ixviza.cadillacsalesassist.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.ixviza.cadillacsalesassist.common.utils.FileUtil;

public class RecordService extends Service {
    private MediaRecorder mRecorder = null;
    /**
     * True from pauseRecord until the next startRecord, which reads it to decide whether to keep
     * the clock and the segment list.
     */
    private boolean isPause = false;
    private Handler mHandler;
    /**
     * Paths of segments closed by pauseRecord; onDestroy deletes these files.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private Timer timer;
    private String filePath = null;
    Bundle mBundle = new Bundle();
    private int second = 0;
    private int minute = 0;
    private int hour = 0;
    private String audioCombinationFileName = null;

    public String getFilePath() {
        return filePath;
    }

    private String getTime() {
        // Hyphens only, so the name has no colons or spaces; two segments started within the same
        // second get the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = dateFormat.format(curDate);
        return time;
    }

    /**
     * Runs on the Timer's own thread, first after 1 s and then every 1 s, so the counters advance
     * once per second. Each call makes a new Timer; the counters are reset by startRecord when a
     * new recording begins and carry on after a pause.
     */
    private void recordTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: at 0:59:59 the tick makes second 60, reset to 0, then minute 60, reset
                // to 0, and hour 1, giving 1:00:00.
                second += 1;
                if (second >= 60) {
                    second = 0;
                    minute += 1;
                    if (minute >= 60) {
                        minute = 0;
                        hour += 1;
                    }
                }

                // No what code is set; the handler reads everything from the bundle keys hour,
                // minute, second and db, and the same bundle is overwritten on every tick.
                Message message = Message.obtain();
                mBundle.putInt("hour", hour);
                mBundle.putInt("minute", minute);
                mBundle.putInt("second", second);
                mBundle.putInt("db", getDB());
                message.setData(mBundle);

                mHandler.sendMessage(message);

                // Fires once the counted time reaches 1:30:00, that is 5400 ticks including those
                // before any pause; the listener is told before the recorder stops.
                if (hour == 1 && minute >= 30) {
                    onRecordStopListener.onRecordStop();
                    stopRecord();
                    if (timer != null)
                        timer.cancel();
                }

            }
        }, 1000, 1000);
    }

    private synchronized int getDB() {
        if (mRecorder == null) {
            return 0;
        }
        // getMaxAmplitude gives the peak since its previous call, so each tick reports that
        // second's peak. Example: amplitude 10000 gives ratio 100 and 40 × 2 = 80; amplitudes up
        // to 100 give 0; the maximum 32767 gives about 100.
        double ratio = (double) mRecorder.getMaxAmplitude() / 100;
        double db = 0;
        if (ratio > 1) {
            db = 40 * Math.log10(ratio);
        }
        Log.e("分贝：", db + "");
        return (int) db;
    }


    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("1947:", "BindService -> onBind, Thread: " + Thread.currentThread().getName());
        return binder;
    }

    private MyBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("svc", "BindService -> onUnbind, from:" + intent.getStringExtra("from"));
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("1947:", "BindService -> onCreate, Thread: " + Thread.currentThread().getName());
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("svc", "BindService -> onStartCommand, startId: " + startId + ", Thread: " + Thread.currentThread().getName());
        // If the process is killed, the system does not recreate the service.
        return Service.START_NOT_STICKY;
    }

    @Override
    public synchronized void onDestroy() {
        // Only segments closed by pauseRecord are listed, so the segment still recording or closed
        // by stopRecord stays on disk.
        if (mList != null && mList.size() > 0) {

            for (int i = 0; i < mList.size(); i++) {
                File file = new File(mList.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }

        }
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }

        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();

    }

    /**
     * Stops and releases the recorder and clears mRecorder, so a later stopRecord or onDestroy
     * skips it. It throws if no recording was started.
     */
    public synchronized void pauseRecord() throws InterruptedException {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
        timer.cancel();
        isPause = true;
        // The path is stored only after the recorder has stopped writing to it.
        mList.add(filePath);
    }

    public void startRecord(String audioCombinationFileName) {
        this.audioCombinationFileName = audioCombinationFileName;

        File fileDir = new File(FileUtil.getRecordFilePath());
        if (!fileDir.exists())
            fileDir.mkdirs();

        // After a pause this resumes with a new segment, keeping the paused segments and the
        // elapsed time. Otherwise the list of paused segments is cleared, and their files stay on
        // disk, and the elapsed time starts again from zero.
        if (isPause) {
            isPause = false;
        } else {
            mList.clear();
            second = 0;
            minute = 0;
            hour = 0;
        }
        // Example: prefix plus start time gives <record dir>/prefix_yyyy-MM-dd-HH-mm-ss.amr, one
        // file per segment.
        filePath = FileUtil.getRecordFilePath() + "/" + audioCombinationFileName + "_" + getTime() + ".amr";
        isPause = false;
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the file and encoder, all
        // before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(filePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            //开始录制
            mRecorder.start();
            recordTime();

        } catch (Exception e) {
            // On failure no timer runs and isPause is already false, so the next startRecord
            // resets the clock and clears the segment list.
            Toast.makeText(this, "录音器启动失败，请返回重试！", Toast.LENGTH_LONG).show();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * The null checks let this run after pauseRecord or a failed start; isPause and mList are left
     * unchanged.
     */
    public synchronized void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

        }

        if (timer != null) {
            timer.cancel();
        }
    }

    public void setOnRecordStopListener(OnRecordStopListener onRecordStopListener) {
        this.onRecordStopListener = onRecordStopListener;
    }

    private OnRecordStopListener onRecordStopListener;

    public interface OnRecordStopListener {
        void onRecordStop();
    }
}
