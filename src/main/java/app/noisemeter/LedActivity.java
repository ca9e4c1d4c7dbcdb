/*
 * onCreate builds the grid as nested weighted LinearLayouts from the rowCount and columnCount
 * intent extras. onResume opens a 16-bit mono recorder at 44100 Hz and starts a thread that reads
 * buffers, takes each buffer's peak and posts the lit count to the UI thread only when it changes.
 * onPause ends that thread before it releases the recorder.
 */
package app.noisemeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows rowCount x columnCount lights in equal cells and, while in front, lights as many of them as
 * the microphone's sound level reaches: silence none, full scale all.
 */
public class LedActivity extends AppCompatActivity {
    public static final int LIT = 0xFFFFD600;
    public static final int UNLIT = 0xFF505050;
    private static final int SAMPLE_RATE = 44100;

    /**
     * Filled row by row at row * columnCount + column, so show's first lit entries cover the top
     * row left to right, then the next row. Its length is the scale the level is mapped onto.
     */
    public View[] lights;
    private AudioRecord recorder;
    private Thread reader;
    private volatile boolean listening;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int rowCount = getIntent().getIntExtra("rowCount", 1);
        int columnCount = getIntent().getIntExtra("columnCount", 1);
        lights = new View[rowCount * columnCount];
        LinearLayout grid = new LinearLayout(this);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < rowCount; row++) {
            LinearLayout line = new LinearLayout(this);
            grid.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            for (int column = 0; column < columnCount; column++) {
                View light = new View(this);
                light.setBackgroundColor(UNLIT);
                LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // A thin gap keeps neighbouring lights apart.
                cell.setMargins(1, 1, 1, 1);
                line.addView(light, cell);
                lights[row * columnCount + column] = light;
            }
        }
        setContentView(grid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The minimum size is in bytes. With 16-bit samples it holds size / 2 shorts, which is why
        // the reader's buffer is half as long.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        recorder.startRecording();
        listening = true;
        reader = new Thread(() -> {
            short[] buffer = new short[size / 2];
            // A computed count is 0 or more, so it never equals -1, and the first buffer always
            // paints the grid.
            int shown = -1;
            while (listening) {
                // A result of zero or less skips the peak loop and leaves peak at 0. The read > 0
                // test below keeps that result from being shown.
                int read = recorder.read(buffer, 0, buffer.length);
                int peak = 0;
                for (int index = 0; index < read; index++) {
                    // Math.abs works on the sample promoted to int, so -32768 gives 32768 and does
                    // not wrap.
                    peak = Math.max(peak, Math.abs(buffer[index]));
                }
                // The product is int arithmetic before the float division, and it fits for grids
                // under 65536 lights. With 60 lights: peak 8000 gives 480000 / 32767 = 14.65,
                // rounded to 15, and peak 24000 gives 43.95, rounded to 44. Min caps a rounding
                // above the grid size, which peak 32768 can cause on large grids.
                int lit = Math.min(lights.length, Math.round(lights.length * peak / (float) Short.MAX_VALUE));
                if (read > 0 && lit != shown) {
                    shown = lit;
                    runOnUiThread(() -> show(lit));
                }
            }
        });
        reader.start();
    }

    @Override
    public void onPause() {
        // The loop ends once its current read returns. Join waits for that, so stop and release
        // never run while the thread is inside read.
        listening = false;
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recorder.stop();
        recorder.release();
        super.onPause();
    }

    /** Lights the first lit lights and turns the others off. */
    private void show(int lit) {
        // Every cell is repainted, so a lower count turns the cells past it back off. A count of 0
        // turns all cells off.
        for (int index = 0; index < lights.length; index++) {
            lights[index].setBackgroundColor(index < lit ? LIT : UNLIT);
        }
    }
}
