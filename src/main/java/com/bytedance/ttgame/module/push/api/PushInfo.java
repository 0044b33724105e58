package com.bytedance.ttgame.module.push.api;

/**
 * Options of a local notification. A non-empty id replaces the notification added with the same
 * id; otherwise an id is made.
 */
public class PushInfo {
    public String id;
}
