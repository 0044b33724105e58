/*
 * Reads Android system properties as strings, ints, longs and booleans. Each getter first calls
 * the hidden SystemProperties API directly. If that throws, it prints the stack trace and retries
 * the same method by reflection on a SystemProperties instance that getService builds lazily. When
 * the fallback also fails, the getter returns the caller's default, or an empty string for
 * get(key). An IllegalArgumentException from the fallback is the one exception: it is rethrown to
 * the caller.
 */
package gsdk.library.wrapper_push;

import android.os.SystemProperties;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;

public class SystemProps {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cached reflective instance that stays null while construction fails, so each later
     * getService call tries again.
     */
    private Object service;

    SystemProps() {
    }

    private Object getService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "be65433c8ea10fc140380f316ede07f8");
        if (result != null) {
            return result.result;
        }
        if (this.service == null) {
            // The lock is the class itself, so construction is serialized across all instances
            // even though the cache belongs to each instance.
            synchronized (SystemProps.class) {
                if (this.service == null) {
                    try {
                        // Uses the class's declared no-argument constructor and makes it
                        // accessible, since it may not be public.
                        Constructor<?> constructor = Class.forName("android.os.SystemProperties").getDeclaredConstructor();
                        constructor.setAccessible(true);
                        this.service = constructor.newInstance();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return this.service;
    }

    public String get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, quickRedirect, false, "c0ff173b8d4e1e0bfebc299cdf342173");
        if (result != null) {
            return (String) result.result;
        }
        try {
            return SystemProperties.get(key);
        } catch (Throwable t) {
            t.printStackTrace();
            // Fall back to reflection when the hidden API cannot be called directly
            try {
                // If getService returned null, service.getClass() throws a NullPointerException,
                // and the Throwable catch turns that into the empty-string result.
                Object service = getService();
                return (String) service.getClass().getMethod("get", String.class)
                        .invoke(service, key);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ig) {
                return "";
            }
        }
    }

    public String get(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, quickRedirect, false,
                "3719bc0e716e966f71a2a87cc53ba7f2");
        if (result != null) {
            return (String) result.result;
        }
        try {
            return SystemProperties.get(key, defValue);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                Object service = getService();
                return (String) service.getClass().getMethod("get", String.class,
                        String.class).invoke(service, key, defValue);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ig) {
                // Example: if both paths throw anything other than IllegalArgumentException,
                // get("k", "none") returns "none".
                return defValue;
            }
        }
    }

    public Integer getInt(String key, int defValue) {
        // The int default is boxed before it is handed to PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, quickRedirect, false,
                "1c16a99d6e4c03901fad7ba25bce6617");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            return SystemProperties.getInt(key, defValue);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                Object service = getService();
                // Method.invoke returns the int boxed as an Integer, which this cast relies on.
                return (Integer) service.getClass().getMethod("getInt", String.class, int.class)
                        .invoke(service, key, defValue);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ig) {
                return defValue;
            }
        }
    }

    public Long getLong(String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, quickRedirect, false,
                "5736e2623b7fe47d212ce598900451ab");
        if (result != null) {
            return (Long) result.result;
        }
        try {
            return SystemProperties.getLong(key, defValue);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                Object service = getService();
                return (Long) service.getClass().getMethod("getLong", String.class, long.class)
                        .invoke(service, key, defValue);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ig) {
                return defValue;
            }
        }
    }

    public Boolean getBoolean(String key, boolean defValue) {
        // The boolean default goes to PatchProxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "40cd492926e3242bef369f4d0664a3ae");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            return SystemProperties.getBoolean(key, defValue);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                Object service = getService();
                return (Boolean) service.getClass().getMethod("getBoolean", String.class,
                        boolean.class).invoke(service, key, defValue);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ig) {
                return defValue;
            }
        }
    }
}
