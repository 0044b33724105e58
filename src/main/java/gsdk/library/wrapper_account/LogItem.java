/*
 * Holds one log entry as three strings (time, content and a type tag) and implements Parcelable so
 * entries can be written to a Parcel and rebuilt from it. writeToParcel writes time, content and
 * type in that order. CREATOR rebuilds an entry through the Parcel constructor, which reads the
 * three strings back in the same order.
 */
package gsdk.library.wrapper_account;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String time;
    public String content;
    /**
     * FloatingLogManager sets this to "Send", "Receive" or "Event".
     */
    public String type;

    /**
     * The reads must stay in writeToParcel's order; since all three fields are strings, a mismatch
     * would swap fields without any error.
     */
    public LogItem(Parcel in) {
        time = in.readString();
        content = in.readString();
        type = in.readString();
    }

    public LogItem(String time, String content, String type) {
        this.time = time;
        this.content = content;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "af87c588c1deaed0a1b0f7fa3a0e79b8");
        if (patchProxyResult != null) {
            return;
        }
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(type);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the field
     * must keep that name.
     */
    public static final Parcelable.Creator<LogItem> CREATOR = new Creator<LogItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LogItem createFromParcel(Parcel in) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "e8f6aa089a7122a461b9d68cbc470ae2");
            if (patchProxyResult != null) {
                return (LogItem) patchProxyResult.result;
            }
            return new LogItem(in);
        }

        @Override
        public LogItem[] newArray(int size) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "ebf8ef6d63c91e61cae249b62b480cf9");
            if (patchProxyResult != null) {
                return (LogItem[]) patchProxyResult.result;
            }
            // The array comes back filled with nulls for the caller to populate.
            return new LogItem[size];
        }
    };
}
