package com.bytedance.ttgame.sdk.module.ui;

public interface OnClickListener {
    void onClicked();
}
