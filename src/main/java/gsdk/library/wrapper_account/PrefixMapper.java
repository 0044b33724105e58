/*
 * Keeps a two-way map between short keys and the string values they stand for. resolve expands
 * "key:rest" strings, and compact shortens strings back into that form. addMapping and
 * removeMapping update both maps together, so compact, which searches values, agrees with resolve,
 * which searches keys.
 */
package gsdk.library.wrapper_account;

import java.util.HashMap;

public class PrefixMapper {
    private final HashMap<String, String> forwardMap;
    private final HashMap<String, String> reverseMap;
    
    public PrefixMapper() {
        this.forwardMap = new HashMap<>();
        this.reverseMap = new HashMap<>();
    }
    
    public void addMapping(final String key, final String value) {
        final String old = this.forwardMap.put(key, value);
        // If the key held another value before, that stale reverse entry is dropped, but only
        // while it still points back to this key.
        if (old != null && key.equals(this.reverseMap.get(old))) {
            this.reverseMap.remove(old);
        }
        // A value already used by another key is taken over by this key in the reverse map.
        this.reverseMap.put(value, key);
    }
    
    public String getMapping(final String key) {
        return this.forwardMap.get(key);
    }
    
    public String removeMapping(final String key) {
        if (this.forwardMap.containsKey(key)) {
            final String s = this.forwardMap.get(key);
            this.forwardMap.remove(key);
            this.reverseMap.remove(s);
            return s;
        }
        return null;
    }
    
    public void clearMappings() {
        this.forwardMap.clear();
        this.reverseMap.clear();
    }
    
    public String resolve(final String s) {
        final int index = s.indexOf(':');
        // index > 0 rejects strings with no colon or with a leading colon. Example: with p mapped
        // to "pre-", "p:fix" resolves to "pre-fix".
        if (index > 0) {
            final String substring = s.substring(0, index);
            if (this.forwardMap.containsKey(substring)) {
                return this.forwardMap.get(substring) + s.substring(index + 1);
            }
        }
        return null;
    }
    
    public String resolveOrSelf(final String s) {
        final String resolve = this.resolve(s);
        if (resolve != null) {
            return resolve;
        }
        return s;
    }
    
    // replaces the longest mapped value prefix with its key followed by ':'
    public String compact(final String s) {
        // Tries prefixes from the whole string down to one character, so the longest match wins.
        // Example: with p mapped to "pre-", "pre-fix" becomes "p:fix".
        for (int length = s.length(), i = length; i > 0; --i) {
            final String value = this.reverseMap.get(s.substring(0, i));
            if (value != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(value);
                sb.append(":");
                sb.append(s.substring(i));
                return sb.toString();
            }
        }
        return s;
    }
}
