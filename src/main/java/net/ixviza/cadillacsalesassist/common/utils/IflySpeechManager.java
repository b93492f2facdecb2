/*
 * Wraps the iFlytek SDK's speech recognition dialog. The constructor configures the dialog and
 * loads a start sound. startSpeech opens the dialog for one session. The listener gathers the
 * partial results, joins them and passes the full text to the caller's callback once the last part
 * arrives. The SoundPool and its sound id are static, so all instances share one loaded sound.
 * onDestory releases it for every instance, and the next startSpeech loads it again.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.callback.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class IflySpeechManager {
    private final Context mContext;
    private MyCallBack speechResultListener = null;
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    public static final String TAG = "IflySpeechManager";
    /**
     * Shared by all instances, and null after onDestory until initIfly or startSpeech creates it
     * again.
     */
    private static SoundPool mSoundPool;
    private static int soundId;

    public IflySpeechManager(Context context) {
        this.mContext = context;
        initIfly();
    }

    private void initIfly() {
        mIatDialog = new RecognizerDialog(mContext, mInitListener);
        // vad_bos and vad_eos are the SDK's silence timeouts in milliseconds, before and after
        // speech. 10000 lets the user stay silent for ten seconds.
        mIatDialog.setParameter("vad_bos", "10000");
        mIatDialog.setParameter("vad_eos", "10000");
        mIatDialog.setListener(mRecognizerDialogListener);
        // Only the first instance, or the first one after a release, creates the pool.
        // SoundPool.load works asynchronously and returns the id at once.
        if (mSoundPool == null) {
            // One stream at most, played on the music stream.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundId = mSoundPool.load(mContext, R.raw.sound_began_to_speak, 1);
        }
    }

    /**
     * isContinue is mapped to asr_ptt as "1" or "0" on every call, so the setting applies per
     * session.
     */
    public void startSpeech(MyCallBack callBack, boolean isContinue) {
        // A dialog rebuilt here gets the listener but not the vad_bos and vad_eos settings applied
        // in initIfly.
        if (mIatDialog == null) {
            mIatDialog = new RecognizerDialog(mContext, mInitListener);
            mIatDialog.setListener(mRecognizerDialogListener);
        }
        mIatDialog.setParameter("asr_ptt", isContinue ? "1" : "0");
        this.speechResultListener = callBack;
        mIatResults.clear();
        mIatDialog.show();
        // Must follow show(), because setVioceDialogText only acts while the dialog is showing.
        setVioceDialogText("");
        // Reloads the shared pool if onDestory has released it.
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundId = mSoundPool.load(mContext, R.raw.sound_began_to_speak, 1);
        }
        // Arguments: full left and right volume, priority 0, loop 0 (play once), and normal rate
        // 1.
        mSoundPool.play(soundId, 1, 1, 0, 0, 1);
    }


    /**
     * Created in initIfly. It is not private, so other code in this package can reach it.
     */
    RecognizerDialog mIatDialog;

    /**
     * The dialog's layout must contain a TextView tagged "textlink", otherwise setText is called
     * on null.
     */
    public void setVioceDialogText(String text1) {
        if (mIatDialog.isShowing()) {
            TextView text_link = (TextView) mIatDialog.getWindow().getDecorView()
                    .findViewWithTag("textlink");
            text_link.setText(text1);
        }
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // Any code other than ErrorCode.SUCCESS shows a toast with the code. Success is only
            // logged.
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showShort("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Never set to true here, so every result goes to printResult.
        private boolean mTranslateEnable = false;

        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable == false) {
                printResult(results, isLast);
            }
        }

        // Errors only show a toast. The callback is not called, so the caller receives nothing for
        // a failed session.
        public void onError(SpeechError error) {
            ToastUtils.showShort(error.getPlainDescription(true));
        }
    };

    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());
        // If the raw result is not valid JSON, sn stays null and the text is stored under the null
        // key, which LinkedHashMap accepts.
        String sn = null;

        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results are keyed by their "sn" sequence number in insertion order, so the joined text
        // follows arrival order. The map is cleared when each session starts.
        mIatResults.put(sn, text);

        // Rebuilds the full text from every part each time. For example, sn 1 giving "Hello" and
        // sn 2 giving " world" join to "Hello world".
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String result = resultBuffer.toString();

        // Partial results produce no callback. Only the last part delivers the joined text.
        if (speechResultListener != null && isLast) {
            speechResultListener.cb(result);
        }
    }

    /**
     * Because the pool is static, releasing it here silences every instance until the next
     * startSpeech loads the sound again.
     */
    public void onDestory() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = null;
    }
}
