/*
 * Shadows MediaRecorder for tests: the level is whatever the static amplitude holds, and recording
 * writes a real file, a header on start and, on stop, one 32-byte frame per 20 ms recorded.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone for the recorder: Robolectric's MediaRecorder plus a level (getMaxAmplitude) and an
 * AMR file that grows with the time recorded (silent 12.2 kbit/s frames, 50 a second).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /**
     * Set by tests; volatile so a recorder polling on another thread sees the new value.
     */
    static volatile int amplitude;
    private long startedAt;

    @Implementation
    protected int getMaxAmplitude() {
        return amplitude;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
        // Append false truncates any earlier file at the output path before writing the header.
        write("#!AMR\n".getBytes(), false);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // Elapsed ms divided by 20 gives 50 frames a second: a 1 s recording yields 50 frames,
        // 1600 bytes.
        int frames = (int) ((System.currentTimeMillis() - startedAt) / 20);
        byte[] audio = new byte[frames * 32];
        // Only each frame's first byte is set; the rest stay zero.
        for (int i = 0; i < audio.length; i += 32) audio[i] = 0x3C;
        write(audio, true);
    }

    private void write(byte[] bytes, boolean append) {
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resetter
    public static void quiet() {
        // Runs between tests so a level set by one test does not carry into the next.
        amplitude = 0;
    }
}
