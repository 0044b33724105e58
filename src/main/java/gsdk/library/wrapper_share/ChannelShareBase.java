/*
 * Routes a share request to another app by sending an ACTION_SEND intent, choosing the text,
 * image, text-plus-image or video path from the request's content type. doShare stores the
 * request, checks canShare, resets errorCode, dispatches through shareByContentType, and reports
 * errorCode once if the chosen path returns false. Each path reports 10000 itself when its intent
 * starts, and sets errorCode before failing, so the code reported is the one written last. Remote
 * images and network videos go to helpers whose callbacks send the intent and report, while the
 * path returns true at once.
 */
package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

public abstract class ChannelShareBase extends ShareBase {
    // Error code reported when the share does not succeed
    protected int errorCode = 10014;

    public ChannelShareBase(Context context) {
        super(context);
    }

    @Override
    public boolean doShare(ShareContent shareRequest) {
        // Stored before the canShare check so notifyWillLaunchThirdApp can reach this request's
        // event callback.
        this.shareRequest = shareRequest;

        // A refusal here returns false without reporting any code.
        if (!canShare(shareRequest)) {
            return false;
        }

        // Reset so that a code left by an earlier call is not reported if the chosen path fails
        // without setting its own.
        errorCode = 10014;
        boolean isSuccess = shareByContentType(shareRequest);

        // Success is not reported here because each path reports 10000 itself; this reports only
        // the failure code.
        if (!isSuccess) {
            ShareReporter.report(errorCode, shareRequest);
        }

        return isSuccess;
    }

    /**
     * Returns the chosen path's result; a null context gives 10012 and null content gives 10013,
     * both before the content type is read.
     */
    protected boolean shareByContentType(ShareContent content) {
        if (context == null) {
            this.errorCode = 10012;
            return false;
        }

        if (content == null) {
            this.errorCode = 10013;
            return false;
        }

        ContentType type = content.getShareContentType();
        switch (type) {
            case H5:
                return shareTextWithTitle(content);

            case TEXT:
                return shareText(content);

            case IMAGE:
                return shareImage(content);

            case TEXT_IMAGE:
                return shareTextImage(content);

            case VIDEO:
                return shareVideo(content);

            case FILE:
                return shareFile(content);

            case MINI_APP:
                return shareMiniApp(content);

            case AUDIO:
                return shareAudio(content);

            // Any type not listed falls back to trying every path in turn.
            default:
                return shareAnyType(content);
        }
    }


    /**
     * Tries each path in order and stops at the first that returns true. If all fail, the final
     * rejectShare sets errorCode to 10014, so that is the code doShare reports, not the code of
     * any earlier path.
     */
    protected boolean shareAnyType(ShareContent content) {
        if (shareTextWithTitle(content) || shareTextImage(content)
                || shareText(content) || shareImage(content)
                || shareVideo(content) || shareFile(content) || shareMiniApp(content) || shareAudio(content) || rejectShare()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs both title and text; with text "Hi" and title "Game" the sent text is "Hi Game", text
     * first. An empty title is checked first, so 10021 wins when both are empty.
     */
    protected boolean shareTextWithTitle(ShareContent content) {
        String title = content.getTitle();
        if (TextUtils.isEmpty(title)) {
            errorCode = 10021;
            return false;
        }

        String text = content.getText();
        if (TextUtils.isEmpty(text)) {
            errorCode = 10022;
            return false;
        }

        // If the intent cannot be started, errorCode is left unchanged and false is returned.
        if (sendTextIntent(text + " " + title)) {
            ShareReporter.report(10000, content);
            return true;
        }

        return false;
    }

    /**
     * Accepts an image as a URL or as an in-memory image, but the URL is preferred when both are
     * present. The image check (10032) runs before the text check (10031).
     */
    protected boolean shareTextImage(ShareContent content) {
        if (TextUtils.isEmpty(content.getImageUrl())&&content.getImage() == null) {
            errorCode = 10032;
            return false;
        }

        if (TextUtils.isEmpty(content.getText())) {
            errorCode = 10031;
            return false;
        }

        ImageHelper imageHelper = new ImageHelper();
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            // A local URL is turned into a Uri and sent straight away, so success is known here.
            if (imageHelper.isLocalImage(content.getImageUrl())) {
                if (sendImageWithTextIntent(content.getText(), ShareUtils.getUri(context, content.getImageUrl(), false))) {
                    ShareReporter.report(10000, content);
                    return true;
                }
            } else {
                final ShareContent finalContent = content;
                // A remote URL is loaded by the helper; the send and the 10000 or 10034 report
                // happen only in the callback.
                imageHelper.loadImage(content, new ImageShareCallback() {
                    @Override
                    public void onShareSuccess(String imagePath) {
                        if (sendImageWithTextIntent(finalContent.getText(), ShareUtils.getUri(context, imagePath, false))) {
                            ShareReporter.report(10000, finalContent);
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        ShareReporter.report(10034, finalContent);
                    }
                }, false);
                // Returns true for a remote image even though loading and sending have not yet
                // succeeded, so doShare reports no failure code for this path.
                return true;
            }
        } else if (content.getImage() != null) {
            // An in-memory image is first written out to a path; an empty path counts as failure.
            String path = imageHelper.toLocalPath(content.getImage());
            if (!TextUtils.isEmpty(path) && sendImageWithTextIntent(content.getText(), ShareUtils.getUri(context, path, false))) {
                ShareReporter.report(10000, content);
                return true;
            }
        }

        return false;
    }


    protected boolean shareText(ShareContent content) {
        String text = content.getText();
        if (TextUtils.isEmpty(text)) {
            errorCode = 10041;
            return false;
        }

        if (sendTextIntent(text)) {
            ShareReporter.report(10000, content);
            return true;
        }
        return false;
    }

    /**
     * Same flow as shareTextImage without text: local URL sent directly, remote URL loaded with
     * 10055 reported on load failure, in-memory image converted to a path.
     */
    protected boolean shareImage(ShareContent content) {
        if (TextUtils.isEmpty(content.getImageUrl())&&content.getImage() == null) {
            errorCode = 10051;
            return false;
        }

        ImageHelper imageHelper = new ImageHelper();
        if (! TextUtils.isEmpty(content.getImageUrl())) {
            if (imageHelper.isLocalImage(content.getImageUrl())) {
                if (sendImageIntent(ShareUtils.getUri(context, content.getImageUrl(), false))) {
                    ShareReporter.report(10000, content);
                    return true;
                }
            } else {
                final ShareContent finalContent = content;
                imageHelper.loadImage(content, new ImageShareCallback() {
                    @Override
                    public void onShareSuccess(String imagePath) {
                        if (sendImageIntent(ShareUtils.getUri(context, imagePath, false))) {
                            ShareReporter.report(10000, finalContent);
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        ShareReporter.report(10055, finalContent);
                    }
                }, false);
                // As with remote text-plus-image, true means only that loading was started.
                return true;
            }
        } else if (content.getImage() != null) {
            String path = imageHelper.toLocalPath(content.getImage());
            if (!TextUtils.isEmpty(path) && sendImageIntent(ShareUtils.getUri(context, path, false))) {
                ShareReporter.report(10000, content);
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a video URL (10061 otherwise). A non-network URL is sent directly; a network URL is
     * passed to VideoShareHelper first.
     */
    protected boolean shareVideo(final ShareContent content) {
        if (TextUtils.isEmpty(content.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }

        if (!UrlUtils.isNetworkUrl(content.getVideoUrl())) {
            // The final argument to getUri is true for video and false for every image path.
            if (sendVideoIntent(ShareUtils.getUri(context, content.getVideoUrl(), true))) {
                ShareReporter.report(10000, content);
                return true;
            }
            return false;
        }

        VideoShareHelper videoShareHelper = new VideoShareHelper();
        videoShareHelper.uploadVideo(content, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String localPath) {
                if (sendVideoIntent(ShareUtils.getUri(context, localPath, true))) {
                    ShareReporter.report(10000, content);
                }
            }

            @Override
            public void onShareFailed() {
                ShareReporter.report(10066, content);
            }
        });
        // True here means the helper was started; the 10000 or 10066 result arrives later through
        // the callback.
        return true;
    }

    /**
     * File, audio and mini-app paths always fail with their own codes unless a subclass overrides
     * them.
     */
    protected boolean shareFile(ShareContent content) {
        errorCode = 10070;
        return false;
    }

    protected boolean shareAudio(ShareContent content) {
        errorCode = 10100;
        return false;
    }

    protected boolean shareMiniApp(ShareContent content) {
        errorCode = 10085;
        return false;
    }

    /**
     * Every send helper targets the app named by getPackageName; when getActivityClassName is
     * empty only the package is set, otherwise the explicit activity is addressed. The boolean
     * result is whatever IntentUtils.startActivity returns.
     */
    protected boolean sendTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (TextUtils.isEmpty(getActivityClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getActivityClassName());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return IntentUtils.startActivity(context, intent);
    }

    protected boolean sendImageWithTextIntent(String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (TextUtils.isEmpty(getActivityClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getActivityClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return IntentUtils.startActivity(context, intent);
    }

    protected boolean sendImageIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (TextUtils.isEmpty(getActivityClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getActivityClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return IntentUtils.startActivity(context, intent);
    }

    protected boolean sendVideoIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        if (TextUtils.isEmpty(getActivityClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getActivityClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        return IntentUtils.startActivity(context, intent);
    }

    protected boolean sendFileIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if (TextUtils.isEmpty(getActivityClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getActivityClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        return IntentUtils.startActivity(context, intent);
    }

    /**
     * Null by default, which makes the send helpers address the package rather than one activity.
     */
    protected String getActivityClassName() {
        return null;
    }

    /**
     * Checks whether the target third party application is installed.
     */
    @Override
    public boolean isInstalled() {
        return IntentUtils.isPackageInstalled(getPackageName());
    }

    /**
     * Rejects the share and sets the generic failure code.
     */
    protected boolean rejectShare() {
        errorCode = 10014;
        return false;
    }


    /**
     * Notifies the caller via onWillLaunchThirdAppEvent that an external application share intent is about to start
     */
    protected void notifyWillLaunchThirdApp() {
        // Does nothing before doShare has stored a request or when that request has no event
        // callback.
        if (shareRequest == null || shareRequest.getEventCallback() == null) {
            return;
        }

        shareRequest.getEventCallback().onWillLaunchThirdAppEvent(shareRequest.getShareChannel());
    }
}
