package com.bytedance.ttgame.framework.gbridge;

/**
 * The application a bridge module is built for; handed to every module with its tunnel.
 */
public interface IApplicationProvider {
}
