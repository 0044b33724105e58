/*
 * Static front for VerifyCore that callers can use both before and after it is set up. init
 * creates the core, pushes the stored enabled flag into it, hands over any keys buffered by
 * addPendingKeys and registers the config with EventDispatcher. Before init, the request, cache
 * and enable calls are dropped, and getCache and getDeviceId return null. getHeader has no such
 * check and goes straight to VerifyCore.getInstance(). The initialized and enabled flags are
 * volatile, and handing over the key buffer happens under the class lock.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VerifyFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init once VerifyCore exists, just before the buffered keys are handed over; the
     * request, cache and enable methods do nothing while it is false.
     */
    private static volatile boolean initialized = false;
    /**
     * Starts true and is copied into VerifyCore by init; setEnabled only changes it after init, so
     * a value passed to setEnabled before init is never stored.
     */
    private static volatile boolean enabled = true;
    /**
     * Collects keys given to addPendingKeys before init; if it holds any, init moves them into
     * VerifyCore and sets this to null, after which addPendingKeys sends keys straight to the
     * core.
     */
    private static Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<>());

    public static void init(Context app, InitConfig config) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{app, config}, null, changeQuickRedirect, true, "fbcf69408fdc47d51f4c3f75bb8139c2");
        // A call made after initialized is true does nothing, so a later config is ignored.
        if (patchProxyResult == null && !initialized) {
            VerifyCore.init(app, config);
            // The flag is pushed here because setEnabled ignores calls made before init.
            VerifyCore.getInstance().setEnabled(enabled);
            // Set before the buffer is drained, so addPendingKeys, which rechecks initialized
            // under the same lock, stops adding to a buffer that is about to be dropped.
            initialized = true;
            synchronized (VerifyFacade.class) {
                // An empty buffer is left in place rather than set to null; later callers see
                // initialized as true and skip it.
                if (pendingKeys.size() != 0) {
                    VerifyCore.getInstance().addPendingKeys(pendingKeys);
                    pendingKeys.clear();
                    pendingKeys = null;
                }
            }
            EventDispatcher.getInstance().register(config, null);
        }
    }

    public static void requestAsync(String changedUrl, List<StringPair> extra, BaseTask<TextResult> task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{changedUrl, extra, task}, null, changeQuickRedirect, true, "806b37e48f9efe7a1aee5e1641d301c8");
        if (patchProxyResult == null && initialized) {
            // Forwards with prioritizeHeader and checkComplete both true; requestAsyncFull lets
            // the caller choose either one.
            VerifyCore.getInstance().requestAsyncFull(changedUrl, extra, true, true, task);
        }
    }

    public static void requestAsyncWithFlag(String changedUrl, List<StringPair> extra, boolean prioritizeHeader, BaseTask<TextResult> task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{changedUrl, extra, new Byte(prioritizeHeader ? (byte) 1 : (byte) 0), task}, null, changeQuickRedirect, true, "31a20088712da35ecb240cff61850650");
        if (patchProxyResult == null && initialized) {
            // Same as requestAsync except that prioritizeHeader comes from the caller;
            // checkComplete stays true.
            VerifyCore.getInstance().requestAsyncFull(changedUrl, extra, prioritizeHeader, true, task);
        }
    }

    public static void requestAsyncFull(String changedUrl, List<StringPair> extra, boolean prioritizeHeader, boolean checkComplete, BaseTask<TextResult> task) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{changedUrl, extra, new Byte(prioritizeHeader ? (byte) 1 : (byte) 0), new Byte(checkComplete ? (byte) 1 : (byte) 0), task}, null, changeQuickRedirect, true, "837379d4fcbc5d387ddfad5113ebe311");
        if (patchProxyResult == null && initialized) {
            VerifyCore.getInstance().requestAsyncFull(changedUrl, extra, prioritizeHeader, checkComplete, task);
        }
    }

    public static void setEnabled(boolean state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7da87cdc5b2f584833675e0d96b23b74");
        // A call with an unchanged state is skipped, so VerifyCore.setEnabled only sees real
        // changes.
        if (patchProxyResult == null && initialized && state != enabled) {
            VerifyCore.getInstance().setEnabled(state);
            enabled = state;
        }
    }

    public static void reset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "93a290d5c6dfbd52a39be94a023950db");
        if (patchProxyResult == null && initialized) {
            // Maps to VerifyCore.clearCache, whereas clearCache below maps to refresh(false,
            // false).
            VerifyCore.getInstance().clearCache();
        }
    }

    public static Map<String, String> getCache(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "c06b9fe398812b789cb92f9433fafe65");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        if (initialized) {
            return VerifyCore.getInstance().getCache(url);
        }
        // Null before init, so callers must tell this apart from a map returned by the core.
        return null;
    }

    public static void updateCache(String url, List<StringPair> data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, data}, null, changeQuickRedirect, true, "20b3383ed29df9ee9839d91c0506f7ad");
        if (patchProxyResult == null && initialized) {
            VerifyCore.getInstance().updateCache(url, data);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getHeader(boolean force, boolean withCache) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), new Byte(withCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7717012df229a793891daa6b002315b1");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Has no initialized check; the result comes straight from VerifyCore.getInstance().
        return VerifyCore.getInstance().getHeader(force, withCache);
    }

    public static void addPendingKeys(Collection<String> keys) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keys}, null, changeQuickRedirect, true, "ac4cbee8ffc392561d12a86292a68ca9");
        if (patchProxyResult == null) {
            if (initialized) {
                VerifyCore.getInstance().addPendingKeys(keys);
            } else {
                // Holds the lock, so init cannot hand over the buffer between the check and
                // addAll.
                boolean buffered = false;
                synchronized (VerifyFacade.class) {
                    Set<String> pending = pendingKeys;
                    if (!initialized && pending != null) {
                        pending.addAll(keys);
                        buffered = true;
                    }
                }
                // The keys are not buffered when init has already set initialized or the buffer
                // has already been set to null; they then go directly to the core.
                if (!buffered) {
                    VerifyCore.getInstance().addPendingKeys(keys);
                }
            }
        }
    }

    public static void clearCache() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c5abdc1872850feb48e109a96e8c3603");
        if (patchProxyResult == null && initialized) {
            VerifyCore.getInstance().refresh(false, false);
        }
    }

    public static String getDeviceId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "676d3bd3ae38e7cecf11d62b3a816db6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (initialized) {
            return VerifyCore.getInstance().getDeviceId();
        }
        // Null until init has run.
        return null;
    }
}
