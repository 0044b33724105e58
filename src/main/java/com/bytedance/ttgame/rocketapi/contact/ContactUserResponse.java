/*
 * Contact response: a GSDKError plus a list of user id strings.
 */
package com.bytedance.ttgame.rocketapi.contact;

import com.bytedance.ttgame.base.GSDKError;
import java.util.List;

public class ContactUserResponse {
    public GSDKError gsdkError;
    /** The recommended players. */
    public List<String> userIds;
}
