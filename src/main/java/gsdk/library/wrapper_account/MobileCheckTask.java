/*
 * Runs the mobile-number check request and turns its response into a FlagWrapper. newInstance
 * creates a task with a fresh MobileCheckState and a request aimed at the mobile check URL.
 * parseResult and applyExtras fill that shared state from the response JSON, and buildRequest
 * reads it to build the result. execute then reports the result as a passport_mobile_check event.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 手机号检查任务
 */
public class MobileCheckTask extends AccountWrapperBase {
    /**
     * Passed to each PatchProxy.proxy call here. When a call returns non-null, a Robust patch has
     * handled it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * verified is written by parseResult. The inherited errorCode and errorMessage are read by
     * buildRequest when the request failed.
     */
    public static class MobileCheckState extends BaseState {
        boolean verified;
    }

    /**
     * Per-task response state, created in newInstance and shared between the parse methods and
     * buildRequest.
     */
    private MobileCheckState state;

    @Override
    public void execute(BaseResult resultApiRequest) {
        if (PatchProxy.proxy(new Object[]{resultApiRequest}, this, changeQuickRedirect, false, "aa565b8af2a24f2e3145b415f25395c8")!=null){
            return;
        }

        // Throws ClassCastException if the result is not a FlagWrapper.
        FlagWrapper resultRequest = (FlagWrapper) resultApiRequest;
        sendCheck(resultRequest);
    }

    @Override
    protected BaseResult createRequest(boolean requestApi, RequestHolder requestHolder) {
        // The boolean is passed to the proxy as byte 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestApi ? (byte) 1 : (byte) 0, requestHolder}, this, changeQuickRedirect, false, "62ad5eae411593926f5ce72eecb9687c");
        if (proxy!=null){
            return (BaseResult) proxy.result;
        }
        return buildRequest(requestApi, requestHolder);
    }

    /**
     * Constructor
     */
    private MobileCheckTask(Context context, HttpRequest request, MobileCheckState state, MobileCheckListTask task) {
        super(context, request, task);
        this.state = state;
    }

    /**
     * 构建MobileCheckTask
     *
     * @param context                上下文
     * @param finalFlagListApiTask   task
     */
    public static MobileCheckTask newInstance(Context context, MobileCheckListTask finalFlagListApiTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, finalFlagListApiTask}, null, changeQuickRedirect, true, "fdf878c95e533752bffb8f7688856c49");
        if (proxy!=null){
           return (MobileCheckTask) proxy.result;
        }
        // Each call gets its own state, so verified starts false for every new task.
        MobileCheckState state = new MobileCheckState();
        HttpRequest request = new HttpRequest.Builder()
                .url(AppConfigBuilder.Urls.mobileCheckUrl())
                .build();
        return new MobileCheckTask(context, request, state, finalFlagListApiTask);
    }

    /**
     * 构建结果
     * @param isRequest 请求是否成功
     * @param holder    请求信息
     * @return  resultBase
     */
    protected FlagWrapper buildRequest(boolean isRequest, RequestHolder holder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{isRequest ? (byte) 1 : (byte) 0, holder}, this, changeQuickRedirect, false, "62ad5eae411593926f5ce72eecb9687c");
        if (proxy!=null){
            return (FlagWrapper) proxy.result;
        }
        // On success, enabled mirrors verified (verified true gives enabled true). On failure,
        // state's error code and message are copied instead.
        FlagWrapper resultBase = new FlagWrapper(isRequest, 1014);

        if (resultBase.success) {
            resultBase.setEnabled(state.verified);
        } else {
            resultBase.errorCode = state.errorCode;
            resultBase.errorMessage = state.errorMessage;
        }
        return resultBase;
    }

    /**
     * apply extras
     *
     * @param data   数据
     * @param extras 额外 数据
     */
    @Override
    protected void applyExtras(JSONObject data, JSONObject extras) {
        if (PatchProxy.proxy(new Object[]{data, extras}, this, changeQuickRedirect, false, "b627175e2a1ec19fb70746258f73960c")!=null){
              return ;
        }
        // Fills the common fields of state, such as the error fields, from data and extras.
        ResponseParser.parseCommon(state, data, extras);
    }

    /**
     * 解析结果
     *
     * @param data   数据
     * @param extras 额外 数据
     */
    @Override
    protected void parseResult(JSONObject data, JSONObject extras) throws Exception {
        if (PatchProxy.proxy(new Object[]{data, extras}, this, changeQuickRedirect, false, "7905b20e4ca3f56d9b0c22c16bc39634")!=null){
               return;
        }

        // With null extras, verified keeps its prior value. A missing or non-boolean key sets it
        // to false.
        if (extras != null) {
            state.verified = extras.optBoolean("verified", false);
        }
    }

    // 上报手机号检查事件
    public void sendCheck(FlagWrapper resultRequest) {
        if (PatchProxy.proxy(new Object[]{resultRequest}, this, changeQuickRedirect, false, "8bb37cda2d8012e5d6a4df968b4f9072")!=null){
            return;
        }
        // Sends the result through the inherited eventSink.
        AccountEventReporter.report("passport_mobile_check", null, null, resultRequest, eventSink);
    }
}
