package com.brivania.core.utils;

import android.content.Context;

import com.brivania.core.api.FYOAIDReflectInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class FYOAIDHelper {

    private static FYOAIDHelper instance;

    private FYOAIDHelper() {
    }

    public static FYOAIDHelper getInstance() {
        if (instance == null) {
            instance = new FYOAIDHelper();
        }

        return instance;
    }

    public String getOAID(Context context, FYOAIDReflectInterface reflect) {
        return "";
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
                    // This is set before the support check, so a false result reports neither
                    // success nor error. The delayed check in FYOAIDHelper$2 then stays silent
                    // too.
                    FYOAIDHelper.access$102(FYOAIDHelper.this, true);
                    boolean bool = (Boolean) args[0];
                    if (bool) {
                        FYLog.d("OnSupport:" + FYOAIDHelper.access$300());
                        //获取OAID
                        Method method1 = FYOAIDHelper.access$400().getDeclaredMethod("getOAID");
                        FYOAIDHelper.access$302((String) method1.invoke(args[1]));
                        FYOAIDHelper.access$200(FYOAIDHelper.this).onOAIDReflect(FYOAIDHelper.access$300());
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
