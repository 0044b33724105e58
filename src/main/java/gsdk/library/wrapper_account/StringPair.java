/*
 * Holds an immutable pair of possibly-null strings with value equality, a matching hash code and a
 * "first: second" text form; VerifyFacade passes lists of these on to VerifyCore as extra request
 * data and cache entries. Each overridden method first asks PatchProxy and, when it gets a result
 * back, returns that result instead of running its own body.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StringPair {

    /**
     * Shared by every instance and handed to PatchProxy in each overridden method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "a9da031292f064f85c57dba91bb37ac0");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StringPair that = (StringPair) o;
        String str = this.first;
        // Null-safe comparison: two null firsts match, while a null and a non-null never do.
        if (str == null ? that.first != null : !str.equals(that.first)) {
            return false;
        }
        String str2 = this.second;
        String str3 = that.second;
        return str2 != null ? str2.equals(str3) : str3 == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91be4337c537ea6ded8e408ca0b87316");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        String str = this.first;
        // Combines as 31 * hash(first) + hash(second), with null counting as 0, so equal pairs
        // hash alike; for example, (null, null) hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.second;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "61129c8dd430db665e22f0ad3c5b6e83");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Nulls print as empty text, so ("a", null) gives "a: " and (null, "b") gives ": b".
        StringBuilder append = new StringBuilder().append(this.first == null ? "" : this.first).append(": ");
        Object obj = this.second;
        if (obj == null) {
            obj = "";
        }
        return append.append(obj).toString();
    }
}
