package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.DEFAULT.NetworkStateHelper;
import gsdk.library.wrapper_apm.ApmCommonParams;

import java.lang.reflect.Method;

import timber.log.Timber;

// Implements the Rocket CN API: emulator checks, role and login operations, network state, GM patch
// version storage, and privacy protection, each call being recorded by the API monitor on entry and exit.
public class BaseCnChannel implements IRocketCnApi {
    /**
     * Every method, including the anonymous callbacks' own static fields, passes a redirect field
     * like this to PatchProxy.proxy to check for an installed patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every public method brackets its work with onApiEnter and onApiExit, passing the same six
     * descriptor values in both calls. Edit both blocks together. A call that throws between them
     * records the enter but not the exit, because there is no try/finally.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private IAccountService accountService;
    private ILifecycleService lifecycleService = null;
    /**
     * 查询当前是否是模拟器
     */
    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback){
        // Robust PatchProxy returns non-null when an installed patch has taken over this method.
        // The patch has then already run, so the body, including both monitor calls, is skipped.
        if(PatchProxy.proxy(new Object[]{iCallback},this,changeQuickRedirect,false,"25b143efcfc9c64caefa83bb3c3d4ad1")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "isEmulator";
        java.lang.String[] argsArray = new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // A null callback still records a matching exit. The method then returns without querying
        // the secure service, so no emulator check runs.
        if(iCallback==null){
            String targetName_1 = "main:impl:DEFAULT";
            String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
            String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
            String simpleMethodName_1 = "isEmulator";
            java.lang.String[] argsArray_1 = new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"};
            String returnValue_1 = "void";
            moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
            return;
        }
        // The exit below is recorded as soon as isEmulatorBackUp returns. That can be before
        // OnFailed or OnSuccess fires. The result only ever reaches the caller through iCallback.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void OnFailed(GSDKError gsdkError){
                if(PatchProxy.proxy(new Object[]{gsdkError},this,changeQuickRedirect,false,"78815e1e8700eeeec2bac7ddd020f74f")!=null){
                    return;
                }
                // The error is forwarded unchanged to the caller's callback.
                iCallback.onFailed(gsdkError);
            }
            @Override
            public void OnSuccess(boolean isEmulator,java.lang.String description){
                // The primitive boolean is boxed as a Byte of 1 or 0 so it fits the Object[]
                // argument array handed to the patch proxy.
                if(PatchProxy.proxy(new Object[]{Byte.valueOf(isEmulator?(byte)1:(byte)0),description},this,changeQuickRedirect,false,"f2a792b431f404c641cfb205cfed32a3")!=null){
                    return;
                }
                // The description string is passed through as received, null included.
                iCallback.onSuccess(isEmulator,description);
            }
        });
        String targetName_2 = "main:impl:DEFAULT";
        String methodName_2 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_2 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_2 = "isEmulator";
        java.lang.String[] argsArray_2 = new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"};
        String returnValue_2 = "void";
        moduleApiMonitor.onApiExit(targetName_2,methodName_2,simpleClassName_2,simpleMethodName_2,argsArray_2,returnValue_2);
    }
    /**
     * 上报创建角色
     */
    @Override
    public void createNewRole(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"8bbb0a809302a0d49fbe54e65fa92261")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "createNewRole";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The account service call runs between the monitor records, so the time spent in it falls
        // inside the recorded enter/exit pair.
        accountService.createNewRole(activity,cpUploadInfo);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "createNewRole";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }
    /**
     * 上报角色升级
     */
    @Override
    public void roleLevelUp(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"ba2e656fdf58262d13d4def215f620bd")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "roleLevelUp";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        accountService.roleLevelUp(activity,cpUploadInfo);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "roleLevelUp";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }
    /**
     * 退出游戏
     */
    @Override
    public void roleExit(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"171332c6e37350f0e0d81f0eef88740c")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "roleExit";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        accountService.roleExit(activity,cpUploadInfo);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "roleExit";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }
    /**
     * 切换账号
     */
    @Override
    public void switchLogin(final Activity activity,final ISwitchCallback<UserInfoResult> iSwitchCallback){
        if(PatchProxy.proxy(new Object[]{activity,iSwitchCallback},this,changeQuickRedirect,false,"ed954563e2bdd29d2823723b9f92ebe0")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "switchLogin";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The switch result is delivered only through iSwitchCallback. The exit record below does
        // not wait for it.
        accountService.switchLogin(activity,iSwitchCallback);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "switchLogin";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }
    /***
     * 验证激活码，无UI
     */
    @Override
    public void verifyActivationCodeWithoutUI(java.lang.String activationString,final IAccountCallback<UserInfoResult> iAccountCallback){
        if(PatchProxy.proxy(new Object[]{activationString,iAccountCallback},this,changeQuickRedirect,false,"0ec70e6a6b67ba695fc19946c951e446")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "verifyActivationCodeWithoutUI";
        java.lang.String[] argsArray = new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The activation string goes to the account service unchanged. This class applies no empty
        // or null check.
        accountService.verifyActivationCodeWithoutUI(activationString,iAccountCallback);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "verifyActivationCodeWithoutUI";
        java.lang.String[] argsArray_1 = new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }

    /**
     * Registers the lifecycle callback of the optional Thanos module, looked up by reflection.
     */
    private void tryRegisterThanosLifecycleCallback(final Application application){
        if(PatchProxy.proxy(new Object[]{application},this,changeQuickRedirect,false,"900b0f5a36f75adf561ebcff9eef5770")!=null){
            return;
        }
        // The Thanos service is looked up by name. If the class, the method or the service is
        // absent, the exception is swallowed and registration is skipped silently. Only Exception
        // is caught here, unlike parseNewIntent.
        try{
            Class serviceClass = Class.forName("com.bytedance.ttgame.module.thanos.api.IThanosService");
            serviceClass.getDeclaredMethod("registerHunterLifecycleCallback",Application.class)
                    .invoke(ModuleManager.INSTANCE.getService(serviceClass),application);
        }catch(Exception e){
        }
    }

    /**
     * Passes the main activity's intent to the optional deeplink module, looked up by reflection.
     */
    private void parseNewIntent(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"b3d3e562a39f0bfbcb3dc7ebbcdcaa2e")!=null){
            return;
        }
        // The deeplink service is found by class name at runtime. Any Throwable here, such as the
        // class or method being absent or the invoke failing, is caught and only logged, so
        // callers never see a failure.
        try{
            Class serviceClass = Class.forName("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService");
            Method parseMethod = serviceClass.getDeclaredMethod("parseNewIntent",Intent.class);
            // When the main activity reference is empty, no intent is parsed. The "parseNewIntent"
            // log line below is still written, so that log alone does not prove an intent was
            // handled.
            if(lifecycleService.getMainActivity().get()!=null){
                parseMethod.invoke(ModuleManager.INSTANCE.getService(serviceClass),
                        ((Activity)lifecycleService.getMainActivity().get()).getIntent());
            }
            Timber.tag("deeplink").v("parseNewIntent");
        }catch(Throwable e){
            Timber.tag("deeplink").v("\u672a\u5f15\u5165deeplink");
        }
    }

    /**
     * 获取当前网络状态
     */
    @Override
    public int getCurrentNetState(final Context context){
        // A patched result must be a non-null Integer. The cast and unboxing throw on anything
        // else.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"babff426fb4f3bb4f2de81ffb38488a0");
        if(proxyResult!=null){
            return (Integer)proxyResult.result;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "getCurrentNetState";
        java.lang.String[] argsArray = new String[]{"android.content.Context"};
        String returnValue = "int";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The returned int comes unchanged from NetworkStateHelper. This class adds no mapping or
        // range check.
        int result = NetworkStateHelper.INSTANCE.getNetState(context);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "getCurrentNetState";
        java.lang.String[] argsArray_1 = new String[]{"android.content.Context"};
        String returnValue_1 = "int";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
        return result;
    }
    /**
     * 无UI登录
     */
    @Override
    public void loginNoUI(final Activity activity,final int loginType,final IAccountCallback<UserInfoResult> cnCallback){
        // loginType is boxed into an Integer only for the patch proxy's argument array. The
        // unboxed value is what reaches the account service.
        if(PatchProxy.proxy(new Object[]{activity,new Integer(loginType),cnCallback},this,changeQuickRedirect,false,"f82a1e924e980a29986c9fc7cb97c7f7")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "loginNoUI";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The login result arrives through cnCallback. The exit record below does not wait for it.
        accountService.loginNoUI(activity,loginType,cnCallback);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "loginNoUI";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }
    /**
     * 是否支持无UI登录
     */
    @Override
    public boolean isCanAutoLoginNoUI(){
        // A patched result is unboxed to boolean, so the patch must supply a non-null Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"174737f2acd1861ee491c9c695531837");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "isCanAutoLoginNoUI";
        java.lang.String[] argsArray = new String[]{};
        String returnValue = "boolean";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The value is returned exactly as the account service reports it, after the exit is
        // recorded.
        boolean result = accountService.isCanAutoLoginNoUI();
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "isCanAutoLoginNoUI";
        java.lang.String[] argsArray_1 = new String[]{};
        String returnValue_1 = "boolean";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
        return result;
    }
    /**
     * 是否是首次登录
     */
    @Override
    public boolean isFirstLogin(){
        // As above, a patched result must be a non-null Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"0330528d3669e0cee5a281aec4551f5e");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "isFirstLogin";
        java.lang.String[] argsArray = new String[]{};
        String returnValue = "boolean";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The value is returned exactly as the account service reports it, after the exit is
        // recorded.
        boolean result = accountService.isFirstLogin();
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "isFirstLogin";
        java.lang.String[] argsArray_1 = new String[]{};
        String returnValue_1 = "boolean";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
        return result;
    }
    /**
     * 设置GM维护的patch版本号，并同步到APM的公共参数
     */
    @Override
    public void setGMPatchVersion(final Context context,final java.lang.String patchVersion){
        if(PatchProxy.proxy(new Object[]{context,patchVersion},this,changeQuickRedirect,false,"2d0ed4ad132fa5d843c940e2cfa9f16b")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "setGMPatchVersion";
        java.lang.String[] argsArray = new String[]{"android.content.Context","java.lang.String"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The new version is stored first under "gm_patch_version", the same key later used for
        // the APM common parameter.
        SpUtil.setSharedPreferences("gm_patch_version",patchVersion,context);
        // The APM parameter takes the value returned by the config service, not patchVersion
        // directly. This line stays after the write so that a lookup reading the stored preference
        // sees the new version.
        ApmCommonParams.getInstance().put("gm_patch_version",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "setGMPatchVersion";
        java.lang.String[] argsArray_1 = new String[]{"android.content.Context","java.lang.String"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }

    /**
     * 用户协议界面
     */
    @Override
    public void openProtocolPanel(final Activity activity){
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,"c20971f869d87c141df02066ea698037")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "openProtocolPanel";
        java.lang.String[] argsArray = new String[]{"android.app.Activity"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // The panel is opened by the account service. This method only adds monitor records around
        // the call.
        accountService.openProtocolPanel(activity);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "openProtocolPanel";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }

    /*
     * 展示隐私保护弹窗
     */
    @Override
    public void privacyProtection(final Activity activity,final java.lang.String templateName,final ICallback<Boolean> iCallback){
        if(PatchProxy.proxy(new Object[]{activity,templateName,iCallback},this,changeQuickRedirect,false,"6a0ac01ede779756474ad1065f78614b")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "privacyProtection";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // If consent was already given, the caller gets onSuccess(true) at once on this thread and
        // no panel is shown. Otherwise the privacy service decides, and its result arrives through
        // the wrapper below. iCallback is used without a null check on both paths, so it must be
        // non-null.
        if(!isAgreedPrivacyProtection()){
            // The wrapper only forwards to the caller's callback. ICallback dispatches through the
            // Object overloads, which cast to Boolean and pass the value to the typed overloads.
            ICallback iCallbackWithVerifyMainProcess = new ICallback(){
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onFailed(@Nullable Boolean msg){
                    if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,"53bb2d7daaa3642d5d8f0df1eaf3bbea")!=null){
                        return;
                    }
                    iCallback.onFailed(msg);
                }
                @Override
                public void onFailed(@Nullable Object msg){
                    if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,"f17714cfcf6c1198e6d12a285608b1e8")!=null){
                        return;
                    }
                    // A non-null value that is not a Boolean makes this cast throw
                    // ClassCastException. A null value passes through as null.
                    onFailed((Boolean)msg);
                }
                public void onSuccess(@Nullable Boolean data){
                    if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,"9b2bd51625f2f2df09ed78c80c300308")!=null){
                        return;
                    }
                    iCallback.onSuccess(data);
                }
                @Override
                public void onSuccess(@Nullable Object data){
                    if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,"75df73000b4e20b8944c085bbb75564e")!=null){
                        return;
                    }
                    onSuccess((Boolean)data);
                }
            };
            // Whether the panel appears and what it reports back are decided by the privacy
            // service, using the given template name.
            ModuleManager.INSTANCE.getService(IPrivacyService.class).privacyProtection(activity,templateName,iCallbackWithVerifyMainProcess);
        }else{
            // Success is reported synchronously, before the exit record below.
            iCallback.onSuccess(true);
        }
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "privacyProtection";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }

    /**
     * Overload without a template name. It behaves exactly like the three-argument form, including
     * the immediate success when consent is already given.
     */
    @Override
    public void privacyProtection(final Activity activity,final ICallback<Boolean> iCallback){
        if(PatchProxy.proxy(new Object[]{activity,iCallback},this,changeQuickRedirect,false,"c5535f7a758816d61127cf985ea57bfb")!=null){
            return;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "privacyProtection";
        java.lang.String[] argsArray = new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"};
        String returnValue = "void";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // This delegates with "" as the template name. The nested call records its own enter/exit
        // pair, so the monitor sees two nested privacyProtection calls for a single caller
        // request.
        privacyProtection(activity,"",iCallback);
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "privacyProtection";
        java.lang.String[] argsArray_1 = new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"};
        String returnValue_1 = "void";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
    }

    /**
     * 标识是否同意了隐私授权
     */
    @Override
    public boolean isAgreedPrivacyProtection(){
        // As above, a patched result must be a non-null Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"7523b9a5372d1a57d7f420e44cd7fc23");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        String targetName = "main:impl:DEFAULT";
        String methodName = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName = "isAgreedPrivacyProtection";
        java.lang.String[] argsArray = new String[]{};
        String returnValue = "boolean";
        moduleApiMonitor.onApiEnter(targetName,methodName,simpleClassName,simpleMethodName,argsArray,returnValue);
        // Consent is checked with the application context from the main internal service, whatever
        // context the caller holds. The method therefore takes no context argument.
        boolean result = ModuleManager.INSTANCE.getService(IPrivacyService.class).isAgreedPrivacyProtection(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        String targetName_1 = "main:impl:DEFAULT";
        String methodName_1 = "com.bytedance.ttgame.rocketapi.IRocketCnApi";
        String simpleClassName_1 = "com.bytedance.ttgame.channel.BaseCnChannel";
        String simpleMethodName_1 = "isAgreedPrivacyProtection";
        java.lang.String[] argsArray_1 = new String[]{};
        String returnValue_1 = "boolean";
        moduleApiMonitor.onApiExit(targetName_1,methodName_1,simpleClassName_1,simpleMethodName_1,argsArray_1,returnValue_1);
        return result;
    }

    /**
     * 判断是否已经同意隐私协议
     */
    private boolean hasAgreedPrivacyProtection(final Context context){
        // As above, a patched result must be a non-null Boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"c531d739b3d4fd1bacde78a357e150d6");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        // Same consent query as isAgreedPrivacyProtection, but with the caller's context. It is
        // not recorded by the API monitor and bypasses that method's patch hook.
        return ModuleManager.INSTANCE.getService(IPrivacyService.class).isAgreedPrivacyProtection(context);
    }

    /**
     * Asks the privacy service whether the given context's process is the privacy-protection
     * process. The call is not recorded by the API monitor.
     */
    private boolean isPrivacyProtectionProcess(final Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"7ee78069a3b70fd63d9a426b3f34ffce");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        return ModuleManager.INSTANCE.getService(IPrivacyService.class).isPrivacyProtectionProcess(context);
    }
}
