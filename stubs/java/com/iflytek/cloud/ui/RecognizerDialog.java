// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui.RecognizerDialog): there is no
// microphone or engine. Text to "hear" is given beforehand with setPendingText(String); show()
// opens a small dialog (it holds a TextView tagged "textlink"), then on the main thread hands the
// text to the listener as one final result in the engine's dictation JSON form
// ({"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"..."}]}]}) and closes.
// With parameter asr_ptt=0 punctuation is left out, as the engine does. Without pending text it
// reports SpeechError 10118 (nothing heard) to onError. Each text is used once.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {

    private static String sPendingText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerDialogListener listener;

    /** The text the next show() recognizes (null: nothing is heard). */
    public static synchronized void setPendingText(String text) {
        sPendingText = text;
    }

    private static synchronized String takePendingText() {
        String text = sPendingText;
        sPendingText = null;
        return text;
    }

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(context);
        hint.setText("请说话…");
        hint.setTextSize(18);
        root.addView(hint);
        TextView link = new TextView(context);
        link.setTag("textlink");
        root.addView(link);
        setContentView(root);
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        final String heard = takePendingText();
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener == null) return;
                String text = heard;
                if (text != null && "0".equals(params.get("asr_ptt"))) text = text.replaceAll("\\p{P}", "");
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(toIatJson(text)), true);
                }
            }
        });
    }

    private static String toIatJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
