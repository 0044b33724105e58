/*
 * Builds URL query or form-body text from a map; FYVolley uses it both for GET queries and for
 * POST bodies.
 */
package com.brivania.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FYURLUtils {

    /**
     * Form-encodes the map, e.g. {a=1, b=x y} gives "a=1&b=x+y"; null values become "".
     */
    public static String mapToURLParamPlus(Map params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            // Pairs come out in the map's own iteration order, so a HashMap gives no fixed order.
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected; if it did happen, the text built
            // so far would be returned.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
