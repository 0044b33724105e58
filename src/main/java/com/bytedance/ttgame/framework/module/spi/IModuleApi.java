package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks the interfaces a game may fetch as public components (RocketCn.getComponent).
 */
public interface IModuleApi {
}
