package com.bytedance.ttgame.module.cloud.api;

/**
 * Whether the game runs in a cloud-game container, and the container's info.
 */
public interface ICloudService {
    void init();

    void loadCloudInfo();
}
