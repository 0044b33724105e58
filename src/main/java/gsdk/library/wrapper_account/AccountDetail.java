/*
 * Holds account and session data as public fields on top of a BaseResult, whose constructor
 * receives both arguments unchanged. Only title is private, reached through a plain getter and
 * setter.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public
class AccountDetail extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UserInfo detailInfo;
    public String address;
    public String region;
    public String loginType;
    public String accountName;
    public String token;
    /**
     * Both timestamps are plain longs with no unit or default set here, so they read 0 until
     * assigned.
     */
    public long expireTime;
    public long createTime;
    public String avatarUrl;
    public String sessionKey;
    public ExtraInfo extraInfo;
    public String phone;
    public String email;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public AccountDetail(boolean paramBoolean, int paramInt) {
        super(paramBoolean, paramInt);
    }
}
