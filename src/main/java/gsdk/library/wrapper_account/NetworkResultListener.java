/*
 * Called by NetworkAvailableCallback on success or error, and by TimeoutTimer on expiry.
 */
package gsdk.library.wrapper_account;

import android.net.Network;

/**
 * 获取到网络后的回调，如果获取到了网络boolean为true，Network即是获取到的network对象，如果失败则返回false和null
 */
public interface NetworkResultListener {
    void onResult(boolean isSuccess, Network network);
}
