/*
 * A Handler bound to the main looper whatever thread creates it, so its messages run on the UI
 * thread; CreateMsg wraps obtainMessage.
 */
package net.ixviza.cadillacsalesassist.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler
 */
public class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    public Message CreateMsg(int what, Object obj) {
        return obtainMessage(what, obj);
    }
}
