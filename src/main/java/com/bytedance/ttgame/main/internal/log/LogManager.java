/*
 * init is run once per process: it creates the directory and plants a Timber tree. From then on,
 * every Timber line at WARN or above, from any module, is appended to the file with a timestamp.
 */
package com.bytedance.ttgame.main.internal.log;

import android.content.Context;
import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import timber.log.Timber;

/**
 * Keeps the SDK's warnings and errors in a file of the app (files/gsdk_log/gsdk.log), so they can
 * be collected after the fact.
 */
public class LogManager {
    public static final LogManager INSTANCE = new LogManager();
    private File logFile;

    public synchronized void init(Context context) {
        // Later calls return at once, so only one tree is planted and no line is written twice.
        if (logFile != null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "gsdk_log");
        dir.mkdirs();
        logFile = new File(dir, "gsdk.log");
        Timber.plant(new Timber.Tree() {
            @Override
            protected boolean isLoggable(String tag, int priority) {
                // DEBUG, INFO and VERBOSE lines never reach write.
                return priority >= Log.WARN;
            }

            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                write(priority, tag, message);
            }
        });
    }

    /**
     * synchronized so that lines from several threads do not interleave. The file is opened in
     * append mode and closed for each line.
     */
    private synchronized void write(int priority, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            // The line is time, then W or E, a slash, the tag and the message. ERROR and ASSERT
            // both print E, and the Throwable is not written.
            writer.write(time + " " + (priority == Log.WARN ? "W" : "E") + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e("LogManager", "cannot write " + logFile, e);
        }
    }
}
