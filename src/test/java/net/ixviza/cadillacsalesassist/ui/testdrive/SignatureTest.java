/*
 * Walks the signature stage. With a registration committed, the agreement shows the dealer, the
 * car model and today's date; confirming it reveals the pad, and saving uploads the image and
 * moves the session on to the drive. stroke feeds the pad one down, move and up gesture, and saves
 * made before a stroke or after wiping are refused and upload nothing.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.testdrive.view.SignatureView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** C8: the customer reads the agreement and signs it; the signature is uploaded. */
public class SignatureTest extends DriveHarness {

    private static void stroke(SignatureView pad) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and advance the event time by 10 ms, drawing a line
        // from (20,20) to (80,50).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 50, 0));
    }

    @Test
    public void signsTheAgreementAndMovesOnToTheDrive() {
        loginAs("wangwu");
        TestDriveManager.getInstance().commitCustomerRegistration("CT5", 1001,
                server.storageAddress + "licence.jpg", 1, "上海 上海市 浦东新区", "世纪大道1号");
        SignatureActivity screen = launch(SignatureActivity.class);
        String shown = screenText(screen);
        assertTrue(shown, shown.contains("试驾体验信息协议"));
        assertTrue(shown, shown.contains("零售商：示例一店"));
        assertTrue(shown, shown.contains("试乘试驾车型：CT5"));
        // The date is formatted when the test runs, in the pattern the agreement uses.
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));

        click(screen, R.id.button_confirm);
        later(100);
        assertEquals(View.GONE, screen.findViewById(R.id.constrain_rule).getVisibility());
        SignatureView pad = screen.findViewById(R.id.signatureView);
        click(screen, R.id.button_save);
        assertEquals("请先签名", toast());
        stroke(pad);
        click(screen, R.id.button_resign);           // wiped: nothing signed any more
        click(screen, R.id.button_save);
        assertEquals("请先签名", toast());
        // The refused saves leave the fake server with no files at all.
        assertTrue(server.files.isEmpty());

        stroke(pad);
        click(screen, R.id.button_save);
        waitUntil("the upload", screen::isFinishing);
        // Nothing was uploaded before, so the first key is the signature just saved.
        String key = server.files.keySet().iterator().next();
        assertTrue(key, key.startsWith("CadillacSalesAssist/TestDrive/Signature/"));
        TestDriveManager session = TestDriveManager.getInstance();
        assertEquals(TestDriveManager.TestDriveStatus.drive, session.getStatus());
        // The session keeps the full URL: the storage address followed by that key.
        assertEquals(server.storageAddress + key, session.getmTestDriveBean().getSignatureUrl());
        assertEquals(DrivingTestActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
