/*
 * Runs doInBackground on one shared worker thread, so tasks run one at a time in submission order,
 * then posts the result to onResult on the main thread.
 */
package gsdk.library.wrapper_account;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = doInBackground();
                    deliverResult(result);
                } catch (Exception e) {
                    // An exception from doInBackground is printed and no result is posted, so
                    // onResult and any callback it drives never run.
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract T doInBackground();

    protected void onResult(final T result) {
    }

    private void deliverResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }
}
