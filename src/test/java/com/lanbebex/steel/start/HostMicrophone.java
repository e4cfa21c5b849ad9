package com.lanbebex.steel.start;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's microphone and speaker for the start command (AppHost registers it; the tests do
 * not). Robolectric's MediaRecorder writes nothing: when a recording stops, this writes what a
 * microphone would have given to the file the app named, an AMR-NB file (the app records AMR-NB
 * only) of one quiet 12.2 kbit/s frame for each 20 ms recorded. MediaPlayer then plays such a file
 * for as long as its frames last.
 */
@Implements(MediaRecorder.class)
public class HostMicrophone extends ShadowMediaRecorder {

    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    /** a 12.2 kbit/s frame: its header byte (type 7, quality good), then 31 bytes of zero bits */
    private static final int FRAME_BYTES = 32;

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.nanoTime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long frames = (System.nanoTime() - started) / 20_000_000L;
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(AMR_HEADER);
            byte[] frame = new byte[FRAME_BYTES];
            frame[0] = 0x3C;
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The speaker: MediaPlayer plays a file for the time its AMR frames last.
     */
    static void playRecordings() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            long length = new File(path(source)).length();
            int millis = (int) Math.max(0, (length - AMR_HEADER.length) / FRAME_BYTES * 20);
            return new ShadowMediaPlayer.MediaInfo(millis, 0);
        });
    }

    private static String path(DataSource source) {
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            return (String) path.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
