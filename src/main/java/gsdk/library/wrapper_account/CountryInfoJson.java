/*
 * Converts CountryInfo to and from JSON under the key "country_code", returning null for null
 * input, empty text or a JSON error.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class CountryInfoJson {

    public static String toJson(CountryInfo info) {
        if (info != null) {
            try {
                Integer countryCode = info.getCountryCode();
                JSONObject json = new JSONObject();
                // A null code produces an empty JSON object instead of null.
                if (countryCode != null) {
                    json.put("country_code", countryCode);
                }
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static CountryInfo fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject data = new JSONObject(json);
                Iterator<String> keys = data.keys();
                CountryInfo countryInfo = new CountryInfo();
                // only the first key of the object is read
                if (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        // Any first key other than "country_code" leaves the code null, yet the
                        // CountryInfo is still returned.
                        switch (key) {
                            case "country_code":
                                // optInt gives 0 when the value is not a number, so a non-numeric
                                // code becomes 0 rather than null.
                                countryInfo.setCountryCode(data.optInt(key));
                                break;
                        }
                    }
                }
                return countryInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
