/*
 * Gives a task a Priority and an order. Enum ordinals rise from LOW to IMMEDIATE.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public interface Prioritized {
    Priority getPriority();

    int getOrder();

    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
