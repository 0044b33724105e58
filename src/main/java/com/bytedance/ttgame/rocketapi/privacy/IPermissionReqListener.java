package com.bytedance.ttgame.rocketapi.privacy;

public interface IPermissionReqListener {
    void onResult(String[] permissions, int[] grantResults);
}
