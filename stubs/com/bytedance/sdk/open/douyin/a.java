// Stand-in for the Douyin OpenSDK (not served by any registry): the base class of its API factory
// (shaded name). Nothing here calls a member of it.
package com.bytedance.sdk.open.douyin;

public class a {
}
