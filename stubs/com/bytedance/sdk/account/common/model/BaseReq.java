// Stand-in for the account open SDK's request base type (not served): what BDApiEventHandler.onReq takes.
package com.bytedance.sdk.account.common.model;

public abstract class BaseReq {
}
