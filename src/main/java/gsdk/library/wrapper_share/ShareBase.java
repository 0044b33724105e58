/*
 * Default base for share channels: holds the context and the last share request for subclasses,
 * and reports installed, shareable and a null package name until overridden.
 */
package gsdk.library.wrapper_share;

import android.content.Context;

import com.bytedance.ug.sdk.share.impl.share.api.IShare;

public abstract class ShareBase implements IShare {
    protected Context context;
    protected ShareContent shareRequest;

    public ShareBase(Context context) {
        this.context = context;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean canShare(ShareContent shareRequest) {
        return true;
    }
}
