package com.brivania.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivania.core.api.FYOAIDReflectInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FYOAIDHelper {

    private static FYOAIDHelper instance;
    private static String oaid = "";
    private boolean isCallback;
    private FYOAIDReflectInterface reflectInterface;

    private FYOAIDHelper() {
    }

    public static FYOAIDHelper getInstance() {
        if (instance == null) {
            instance = new FYOAIDHelper();
        }

        return instance;
    }

    /**
     * Asks the MSA SDK on a worker thread; the answer goes to reflect, or an error if none came
     * within three seconds. Returns the id known so far.
     */
    public String getOAID(Context context, FYOAIDReflectInterface reflect) {
        reflectInterface = reflect;
        isCallback = false;
        new Thread(new InitSdkTask(context)).start();
        new Handler(Looper.getMainLooper()).postDelayed(new TimeoutCheck(), 3000);
        return oaid;
    }

    /**
     * MdidSdkHelper.InitSdk(context, true, listener) by reflection; without the SDK the error is
     * only logged and the delayed check reports it.
     */
    private void initSdk(Context context) {
        try {
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass}, new IdentifyListenerHandler());
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
                    .getDeclaredMethod("InitSdk", Context.class, boolean.class, listenerClass)
                    .invoke(null, context, true, listener);
        } catch (Exception e) {
            FYLog.d("MSA SDK: " + e);
        }
    }

    /**
     * Carries the context so the call can run on whichever thread executes this Runnable.
     */
    private class InitSdkTask implements Runnable {
        private final Context context;

        InitSdkTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            initSdk(context);
        }
    }

    private class TimeoutCheck implements Runnable {
        @Override
        public void run() {
            // Reports failure only if no OnSupport callback has arrived before this runs.
            if (!isCallback) {
                reflectInterface.onOAIDReflectError("反射失败");
            }
        }
    }

    /**
     * Only an OnSupport call with a true first argument yields an id. The id is read by
     * reflectively calling getOAID on the second argument.
     */
    class IdentifyListenerHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            try {
                if ("OnSupport".equals(method.getName())) {
                    // This is set before the support check, so a false result reports its error
                    // here. The delayed check in TimeoutCheck then stays silent.
                    isCallback = true;
                    boolean supported = (Boolean) args[0];
                    if (supported) {
                        FYLog.d("OnSupport:" + oaid);
                        //获取OAID
                        Method getOaidMethod = Class.forName("com.bun.miitmdid.interfaces.IdSupplier").getDeclaredMethod("getOAID");
                        oaid = (String) getOaidMethod.invoke(args[1]);
                        reflectInterface.onOAIDReflect(oaid);
                    } else {
                        reflectInterface.onOAIDReflectError("反射失败");
                    }
                } else {
                    reflectInterface.onOAIDReflectError("反射失败");
                }
            } catch (Exception e) {
                reflectInterface.onOAIDReflectError("反射失败");
            }
            return "";
        }
    }
}
