// Stand-in for the Douyin OpenSDK's authorization model (not served by any registry): the auth
// request a game sends to the Douyin app, with the scopes it asks for.
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {
    public static class Request {
        public String scope;
        public String state;
    }
}
