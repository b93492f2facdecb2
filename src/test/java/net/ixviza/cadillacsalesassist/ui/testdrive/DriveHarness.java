package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;
import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.service.RecordService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/** What the test-drive tests share: the audio guides as the player sees them, the recorder, the session. */
abstract class DriveHarness extends AppHarness {
    /** How long a guide takes to load before it plays (ms). */
    static final int LOADING = 50;

    @Before
    public void audioGuides() throws Exception {
        // The player learns each guide's length from the WAV the backend serves.
        for (JsonElement e : server.table("carDrives")) {
            String url = e.getAsJsonObject().get("voiceUrl").getAsString();
            AudioFileFormat wav = AudioSystem.getAudioFileFormat(new URL(url));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(
                    (int) (wav.getFrameLength() * 1000L / (long) wav.getFormat().getFrameRate()), LOADING));
        }
        // a new session (the app's statics outlive a test)
        ReflectionHelpers.setStaticField(TestDriveManager.class, "sInstance", null);
        TestDriveManager.tiyanItemList.clear();
        TestDriveManager.driveHistory = null;
    }

    /** The activity that the app started last (from any screen or the application). */
    protected Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return next;
    }

    /** The host's part of binding: the started RecordService answers the app's bindService. */
    protected RecordService bindRecorder() {
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                service.onBind(new Intent(app, RecordService.class)));
        return service;
    }

    /** The experience items with these ids, as the item list returns them. */
    protected static ArrayList<CarDrive> items(BackendServer server, int... ids) {
        ArrayList<CarDrive> out = new ArrayList<>();
        for (int id : ids) out.add(new Gson().fromJson(server.find("carDrives", "id", id), CarDrive.class));
        return out;
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        idle();
        return c;
    }

    /** Taps the clickable part of a row (a SimpleInputItem's item area, a list row). */
    protected void tap(View view) {
        View target = clickable(view);
        assertNotNull("nothing clickable", target);
        target.performClick();
        idle();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses 确定 on the tips dialog shown last; returns its message. */
    protected String confirm() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        String text = dialogText();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return text;
    }

    /** The TextView showing exactly this text under the view (shown or not). */
    protected static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A request to the backend as the app sends it (to add a customer, to read the route list). */
    protected JsonObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT
                + BackendServer.CONTEXT + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }
}
