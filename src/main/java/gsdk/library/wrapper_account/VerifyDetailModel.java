/*
 * BaseResult subtype carrying a list of text entries, extra JSON, two state flags and a retry
 * count. flag is nullable, so a missing value can be told apart from false.
 */
package gsdk.library.wrapper_account;

import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONObject;

public class VerifyDetailModel extends BaseResult {
    public JSONObject extra;
    public boolean enabled;
    public List<VerifyEntry> entries;
    public boolean finished;
    @Nullable
    public Boolean flag;
    public int retryCount;

    public VerifyDetailModel(boolean z, int i) {
        super(z, i);
    }

    public static class VerifyEntry {
        public String text;
    }
}
