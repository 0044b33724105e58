/*
 * Builds a value on the first get by calling the subclass's create, and returns that cached value
 * on later calls.
 */
package gsdk.library.wrapper_push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LazyValue<T> {
    public static ChangeQuickRedirect quickRedirect;
    private volatile T value;

    @SuppressWarnings("unchecked")
    public final T get(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, quickRedirect, false, "20ffca9a1288f82147f8b51102e4c4c8");
        if (result != null) {
            return (T) result.result;
        }
        // Double-checked locking on this instance with the volatile field means create runs at
        // most once while it returns non-null. Params of later calls are ignored, and a null
        // result makes the next get call create again.
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(params);
                }
            }
        }
        return value;
    }

    protected abstract T create(Object... params);
}
