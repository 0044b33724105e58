package gsdk.impl.push.DEFAULT;

import timber.log.Timber;

/**
 * Told when the network of the push process is set up.
 */
public class NetInitCallback implements Runnable {
    @Override
    public void run() {
        Timber.tag("gsdk_push_service").d("push process network ready");
    }
}
