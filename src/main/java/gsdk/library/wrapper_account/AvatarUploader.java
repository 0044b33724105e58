package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AvatarUploader extends AccountWrapperBase {
    public static ChangeQuickRedirect redirect;
    private String webUri;

    @Override
    public void submit(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, redirect, false, "9c8b9a93b68eb56b13fabef0256835ec") != null) {
            return;
        }
        uploadAvatar((AvatarUploadResult) baseResult);
    }

    @Override
    protected BaseResult buildRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "b89befaab3992907e34bea59d0c74197");
        if (proxy != null) {
            return (BaseResult) proxy.result;
        }
        return buildAvatarRequest(z, requestHolder);
    }

    public AvatarUploader(Context context, HttpRequest httpRequest, AccountCallback accountCallback) {
        super(context, httpRequest, accountCallback);
    }

    /**
     * str is the local file path. It is attached as the file part named "avatar", and no other
     * form fields are added.
     */
    public static AvatarUploader create(Context context, String str, AccountCallback accountCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, accountCallback}, null, redirect, true, "b5d2d836cbc9c20a17c4811b589d0196");
        if (proxy != null) {
            return (AvatarUploader) proxy.result;
        }
        return new AvatarUploader(context, new HttpRequest.Builder().setUrl(UrlConfig.getAvatarUrl()).setFile("avatar", str).buildPostFile(), accountCallback);
    }

    /**
     * Uses result code 10024. On success the web URI kept by parseResponse is copied in. On
     * failure the holder's retryCount goes into errorCode and its name into requestId, and webUri
     * stays unset.
     */
    protected AvatarUploadResult buildAvatarRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "b89befaab3992907e34bea59d0c74197");
        if (proxy != null) {
            return (AvatarUploadResult) proxy.result;
        }
        AvatarUploadResult avatarUploadResult = new AvatarUploadResult(z, 10024);
        if (z) {
            avatarUploadResult.webUri = this.webUri;
        } else {
            avatarUploadResult.errorCode = requestHolder.retryCount;
            avatarUploadResult.requestId = requestHolder.name;
        }
        return avatarUploadResult;
    }

    @Override
    protected void parseResponse(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        if (PatchProxy.proxy(new Object[]{jSONObject, jSONObject2}, this, redirect, false, "be6f4b45599fd3186cdb77b7a5d6a9ad") != null) {
            return;
        }
        // optString yields an empty string rather than null when the key is absent, so a
        // successful result can carry an empty URI.
        this.webUri = jSONObject2.optString("web_uri");
    }

    @Override
    protected void parseExtras(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    public void uploadAvatar(AvatarUploadResult avatarUploadResult) {
        if (PatchProxy.proxy(new Object[]{avatarUploadResult}, this, redirect, false, "505a43829c54aa77a4b6a8a13c54a7c5") != null) {
            return;
        }
        AccountEventTracker.onEvent("user_update_upload_avatar", (String) null, (String) null, avatarUploadResult, requestContext);
    }
}
