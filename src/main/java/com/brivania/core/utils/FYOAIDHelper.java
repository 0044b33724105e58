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
        new Thread(new FYOAIDHelper$1(this, context)).start();
        new Handler(Looper.getMainLooper()).postDelayed(new FYOAIDHelper$2(this), 3000);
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

    static void access$000(FYOAIDHelper helper, Context context) {
        helper.initSdk(context);
    }

    static boolean access$100(FYOAIDHelper helper) {
        return helper.isCallback;
    }

    static boolean access$102(FYOAIDHelper helper, boolean isCallback) {
        return helper.isCallback = isCallback;
    }

    static FYOAIDReflectInterface access$200(FYOAIDHelper helper) {
        return helper.reflectInterface;
    }

    static String access$300() {
        return oaid;
    }

    static String access$302(String value) {
        return oaid = value;
    }

    static Class<?> access$400() throws ClassNotFoundException {
        return Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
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
                    // here. The delayed check in FYOAIDHelper$2 then stays silent.
                    FYOAIDHelper.access$102(FYOAIDHelper.this, true);
                    boolean bool = (Boolean) args[0];
                    if (bool) {
                        FYLog.d("OnSupport:" + FYOAIDHelper.access$300());
                        //获取OAID
                        Method method1 = FYOAIDHelper.access$400().getDeclaredMethod("getOAID");
                        FYOAIDHelper.access$302((String) method1.invoke(args[1]));
                        FYOAIDHelper.access$200(FYOAIDHelper.this).onOAIDReflect(FYOAIDHelper.access$300());
                    } else {
                        FYOAIDHelper.access$200(FYOAIDHelper.this).onOAIDReflectError("反射失败");
                    }
                } else {
                    FYOAIDHelper.access$200(FYOAIDHelper.this).onOAIDReflectError("反射失败");
                }
            } catch (Exception e) {
                FYOAIDHelper.access$200(FYOAIDHelper.this).onOAIDReflectError("反射失败");
            }
            return "";
        }
    }
}
