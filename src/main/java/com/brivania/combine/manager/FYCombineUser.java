package com.brivania.combine.manager;

/**
 * The user the FY server confirmed at the last login check.
 */
public class FYCombineUser {
    private static FYCombineUser instance;
    private String openId = "";

    public static FYCombineUser getInstance() {
        if (instance == null) {
            instance = new FYCombineUser();
        }
        return instance;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
