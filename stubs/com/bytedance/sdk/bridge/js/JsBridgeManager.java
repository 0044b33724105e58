// Stand-in for the JS bridge library's registry (not served): modules register their @BridgeMethod
// methods; a page call by name runs the method with the page's parameters and returns the result
// of a sync method (null for one that answers by event).
package com.bytedance.sdk.bridge.js;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsBridgeManager {
    private static final Map<String, Object[]> sMethods = new ConcurrentHashMap<>();

    public static void registerJsBridge(Object module) {
        for (Method method : module.getClass().getMethods()) {
            BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
            if (bridgeMethod != null) {
                sMethods.put(bridgeMethod.value(), new Object[]{module, method});
            }
        }
    }

    public static bo call(String name, JSONObject params) throws Exception {
        Object[] entry = sMethods.get(name);
        if (entry == null) {
            return bo.b.b();
        }
        Method method = (Method) entry[1];
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BridgeContext) {
                    args[i] = new bq();
                } else if (annotation instanceof BridgeParam) {
                    String key = ((BridgeParam) annotation).value();
                    args[i] = types[i] == int.class ? params.optInt(key) : params.opt(key);
                }
            }
        }
        Object result = method.invoke(entry[0], args);
        return "SYNC".equals(method.getAnnotation(BridgeMethod.class).sync()) ? (bo) result : null;
    }
}
