package com.bytedance.ttgame.rocketapi.account;

public interface IAccountStatusChangeListener {
    /**
     * Called when the account logged in through the SDK logs out or changes outside the game.
     */
    void onAccountStatusChanged(int status);
}
