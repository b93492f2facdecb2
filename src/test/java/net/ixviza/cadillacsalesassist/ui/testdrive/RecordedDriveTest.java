/*
 * Drives the recorded test drive end to end against the fake server. readyToDrive builds a
 * registered, signed session with two picked guides and a bound RecordService, and startDrive
 * presses the record button and returns the server's drive record. Each test then ends, abandons
 * or breaks the drive and checks both the screen and the server tables. The tests share the
 * TestDriveManager singleton, whose stage is checked to fall back to customerRegistration when a
 * session ends. Microphone, installed as a shadow, feeds the recorder a fixed amplitude so the
 * level bar can be asserted exactly.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.service.RecordService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** C9 (conduct and record the drive), C10 (abandon it), D1 (the session's stages), D2 (RecordService). */
@Config(shadows = Microphone.class)
public class RecordedDriveTest extends DriveHarness {
    /**
     * Storage key of the licence photo; readyToDrive stores one byte under it and passes the
     * server's storage address plus this key as the licence URL.
     */
    private static final String LICENCE = "CadillacSalesAssist/TestDrive/Licence/l.jpg";
    /**
     * Storage key of the signature image; the refusal tests remove this file, which is what makes
     * the start of the drive refused.
     */
    private static final String SIGNATURE = "CadillacSalesAssist/TestDrive/Signature/s.png";
    /**
     * The bound recorder; tests read its output path and overwrite its private hour, minute and
     * second fields to move its clock forward.
     */
    private RecordService recorder;
    /**
     * Id the server gave the customer inserted by readyToDrive; it is expected back as the drive
     * record's customerId.
     */
    private int customerId;

    /** A registered and signed session (C7, C8 done), two picked guides, the recorder bound, the drive screen. */
    private DrivingTestActivity readyToDrive() throws Exception {
        loginAs("wangwu");
        // Inserts the customer with the token of user 1003 and keeps the id from the response's
        // data object; 1003 is also the driverId used later to find the drive record.
        customerId = call("POST", "api/customer/insert", "{\"name\":\"陈先生\",\"phone\":\"13912345678\",\"userId\":1003}",
                "tok-1003").getAsJsonObject("data").get("id").getAsInt();
        // Both files must exist on the server for the start to be accepted; the tests that remove
        // the signature get the start refused.
        server.files.put(LICENCE, new byte[]{1});
        server.files.put(SIGNATURE, new byte[]{2});
        TestDriveManager session = TestDriveManager.getInstance();
        session.commitCustomerRegistration("CT5", 1001, server.storageAddress + LICENCE, customerId,
                "上海 上海市 浦东新区", "世纪大道1号");
        session.commitSignature(server.storageAddress + SIGNATURE);
        // Guide ids 1 and 2 become the picked clips; guide 1 lasts 3 seconds, which is the 00:03
        // expected once it has loaded.
        TestDriveManager.tiyanItemList.addAll(items(server, 1, 2));
        recorder = bindRecorder();
        return launch(DrivingTestActivity.class);
    }

    private JsonObject startDrive(DrivingTestActivity d) {
        // The first press starts the drive; the record is looked up only after the start toast has
        // appeared.
        click(d, R.id.iv_recording_start);
        waitUntil("the start", () -> "开始试乘试驾".equals(toast()));
        // Returns the server's own stored row, not a copy: tests later see the server add endTime
        // to it, and one test writes endTime into it directly.
        return server.find("carDriveRecords", "driverId", 1003);
    }

    private void waitForTime(DrivingTestActivity d, String time) {
        // The whole label is compared, fixed first line included, so the time must match exactly
        // in hh:mm:ss form.
        waitUntil(time, () -> d.mTvRecordingTime.getText().toString().equals("试乘试驾录音中\n" + time));
    }

    private static String s(JsonObject o, String field) {
        // Reads any field as text, so numeric fields such as driverId join into the expected
        // string as their digits.
        return o.get(field).getAsString();
    }

    private void assertEndedWithTheRecording(JsonObject record) {
        String sound = record.get("driveSound").getAsString();
        // Stripping the storage address prefix leaves the storage key under which server.files
        // holds the upload.
        String key = sound.substring(server.storageAddress.length());
        assertTrue(key, key.startsWith("CadillacSalesAssist/TestDrive/Record/") && key.endsWith(".amr"));
        // ISO-8859-1 maps each byte to one char, so this compares the first six raw bytes with the
        // AMR file header.
        assertTrue(new String(server.files.get(key), StandardCharsets.ISO_8859_1).startsWith("#!AMR\n"));
        // The record only gains endTime once the drive has been ended on the server.
        assertTrue(record.has("endTime"));
    }

    @Test
    public void recordsTheDriveAndEndsItWithTheRecording() throws Exception {
        DrivingTestActivity d = readyToDrive();
        // At amplitude 10000 the level is 40·log10(10000/100) = 40·2 = 80, the volume asserted
        // after the first second.
        Microphone.amplitude = 10000;
        JsonObject record = startDrive(d);
        // All the record's fields are compared as one joined string, so a failure shows them
        // together; 1001, the car series and the address come from the registration committed in
        // readyToDrive.
        assertEquals("1003|21|1001|" + customerId + "|CT5|上海 上海市 浦东新区|世纪大道1号", String.join("|",
                s(record, "driverId"), s(record, "organizationId"), s(record, "accountId"), s(record, "customerId"),
                s(record, "carSeries"), s(record, "address"), s(record, "addressDetail")));
        // Once the drive has started, the button switches to the finish label and the level bar
        // becomes visible.
        assertEquals("完成试乘试驾", d.mtvRecordingText.getText().toString());
        assertEquals(View.VISIBLE, d.voiceLineViewRect.getVisibility());
        // The recording file name starts with the record's startTime and an underscore, tying the
        // audio to this drive.
        assertTrue(recorder.getFilePath(), recorder.getFilePath()
                .contains("/testDriveRecording/" + record.get("startTime").getAsLong() + "_"));
        later(LOADING);                                          // the first guide plays along
        assertEquals("00:03", d.tvEndTime.getText().toString());
        waitForTime(d, "00:00:01");
        assertEquals(80, d.voiceLineViewRect.getVolume());

        // A second press on the same button ends the drive, after a confirmation dialog.
        click(d, R.id.iv_recording_start);
        assertTrue(confirm().contains("是否确定结束试乘试驾"));
        waitUntil("the end", d::isFinishing);
        assertEquals("试驾结束", toast());
        assertEndedWithTheRecording(record);
        // Ending the drive resets the shared session to its first stage.
        assertEquals(TestDriveManager.TestDriveStatus.customerRegistration, TestDriveManager.getInstance().getStatus());
    }

    @Test
    public void theRecorderCountsSecondsShowsTheLevelAndStopsAtAnHourAndAHalf() throws Exception {
        DrivingTestActivity d = readyToDrive();
        Microphone.amplitude = 100;                              // up to 100 is silence
        startDrive(d);
        waitForTime(d, "00:00:01");
        // At amplitude 100 the level is 40·log10(100/100) = 0.
        assertEquals(0, d.voiceLineViewRect.getVolume());
        Microphone.amplitude = 1000;                             // 40·log10(1000/100)
        waitForTime(d, "00:00:02");
        assertEquals(40, d.voiceLineViewRect.getVolume());

        // Setting the clock to 01:29:59 lets the next tick reach the 01:30:00 limit without
        // waiting ninety minutes.
        ReflectionHelpers.setField(recorder, "hour", 1);
        ReflectionHelpers.setField(recorder, "minute", 29);
        ReflectionHelpers.setField(recorder, "second", 59);
        waitForTime(d, "01:30:00");
        // Six bytes is the AMR header, so a longer file shows audio was written before the
        // recorder stopped.
        long recorded = new File(recorder.getFilePath()).length();
        assertTrue(recorded > 6);                                // stopped: the recording is closed
        // Another second and a half with the label unchanged shows the timer stopped at 01:30:00
        // instead of reaching 01:30:01.
        Thread.sleep(1500);
        idle();
        assertEquals("试乘试驾录音中\n01:30:00", d.mTvRecordingTime.getText().toString());
    }

    @Test
    public void eachStageOpensItsScreenAndBackingOutEndsTheSession() {
        loginAs("wangwu");
        TestDriveManager session = TestDriveManager.getInstance();
        // With no stage committed the session is at registration, so the first jump opens the
        // registration screen.
        session.jumpToTargetActivity();
        assertEquals(DriveExperienceRegistrationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Each commit advances the stage, so the same jump call now opens the signature screen.
        session.commitCustomerRegistration("CT5", 1001, "u", 1, "a", "b");
        session.jumpToTargetActivity();
        assertEquals(SignatureActivity.class.getName(), nextStarted().getComponent().getClassName());

        SignatureActivity signing = launch(SignatureActivity.class);
        signing.onBackPressed();
        assertTrue(confirm().contains("确定要退出当前试驾吗？"));
        assertTrue(signing.isFinishing());
        // Confirming the exit discards the session: getInstance afterwards returns a new object
        // back at the first stage.
        assertNotSame(session, TestDriveManager.getInstance());
        assertEquals(TestDriveManager.TestDriveStatus.customerRegistration, TestDriveManager.getInstance().getStatus());

        session = TestDriveManager.getInstance();
        session.commitCustomerRegistration("CT5", 1001, "u", 1, "a", "b");
        session.commitSignature("s");
        session.jumpToTargetActivity();
        assertEquals(DrivingTestActivity.class.getName(), nextStarted().getComponent().getClassName());
        boolean[] done = {false};
        session.testDriveToComplete(ok -> done[0] = ok);         // not driving yet: nothing to end on the server
        assertTrue(done[0]);
        // Completing also replaces the singleton, even though no server call was needed.
        assertNotSame(session, TestDriveManager.getInstance());
        assertFalse(served("endCarDriveRecord"));
    }

    @Test
    public void backingOutOfADriveEndsItWithWhatWasRecorded() throws Exception {
        DrivingTestActivity d = readyToDrive();
        JsonObject record = startDrive(d);
        d.onBackPressed();
        assertTrue(confirm().contains("确定要结束当前试驾吗？"));
        assertTrue(confirm().contains("确定要结束当前试驾吗？"));  // asked twice
        assertTrue(d.isFinishing());
        // The end request still runs after the screen has started finishing, so the test waits on
        // the server's row instead of the screen.
        waitUntil("the end on the server", () -> record.has("endTime"));
        assertEndedWithTheRecording(record);
    }

    @Test
    public void backingOutAfterARefusedStartEndsNothingOnTheServer() throws Exception {
        DrivingTestActivity d = readyToDrive();
        server.files.remove(SIGNATURE);
        click(d, R.id.iv_recording_start);
        waitUntil("the refusal", () -> "客户签名未上传".equals(toast()));
        d.onBackPressed();
        confirm();
        confirm();
        assertTrue(d.isFinishing());
        waitUntil("the session's end", () -> true);
        assertEquals(TestDriveManager.TestDriveStatus.customerRegistration, TestDriveManager.getInstance().getStatus());
        // The refused start created no record, so backing out sends no endCarDriveRecord request.
        assertFalse(served("endCarDriveRecord"));
    }

    @Test
    public void withNothingPickedTheClipControlsDoNothing() {
        loginAs("wangwu");
        bindRecorder();
        DrivingTestActivity d = launch(DrivingTestActivity.class);
        // Without picked guides the drive screen at once sends the user to the item list.
        assertEquals(TestDriveActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(d, R.id.iv_driving_next);
        click(d, R.id.iv_driving_previous);
        // The clip controls must cope with an empty list without closing the screen.
        assertFalse(d.isFinishing());
    }

    @Test
    public void aRefusedStartKeepsTheButtonAndAFailedEndOnlyClosesTheScreen() throws Exception {
        DrivingTestActivity d = readyToDrive();
        byte[] signature = server.files.remove(SIGNATURE);
        click(d, R.id.iv_recording_start);
        waitUntil("the refusal", () -> "客户签名未上传".equals(toast()));
        // A refused start creates no record and leaves the button's label unchanged.
        assertTrue(server.table("carDriveRecords").size() == 0);
        assertFalse("完成试乘试驾".equals(d.mtvRecordingText.getText().toString()));

        server.files.put(SIGNATURE, signature);
        JsonObject record = startDrive(d);
        record.addProperty("endTime", 1L);                      // ended elsewhere meanwhile
        click(d, R.id.iv_recording_start);
        confirm();
        // The server refuses to end a record that already has endTime, and the screen stays open.
        waitUntil("the refused end", () -> "试驾已结束".equals(toast()));
        assertFalse(d.isFinishing());

        click(d, R.id.iv_recording_start);                      // the session is gone: the screen just closes
        assertTrue(ShadowToast.showedToast("正在重新请求结束试驾"));
        waitUntil("the close", d::isFinishing);
        // The closing press sends no second end request: the log holds only the one refused call.
        assertEquals(1, server.log.stream().filter(l -> l.contains("endCarDriveRecord")).count());
    }
}
