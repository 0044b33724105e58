/*
 * Supplies a one-entry map, CrashService.SCENE_TAG_KEY mapped to the scene, built fresh on each
 * call for any crash type.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

class SceneUserData(private val scene: String) : AttachUserData {
    override fun getUserData(type: CrashType?): MutableMap<out String, String> {
        val data: MutableMap<String, String> = mutableMapOf()
        data[CrashService.SCENE_TAG_KEY] = scene
        return data
    }
}
