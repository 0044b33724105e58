/*
 * Plain holder of one trace record; FYLogTrace.report takes its getParams map and adds app_id,
 * channel_id and time before queueing it.
 */
package com.brivania.core.trace;

import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One trace record: which project and version, its id and level, a description and an extra
 * text, and the user it concerns.
 */
public class FYLogTraceInfo {
    /**
     * All fields start null and none is required.
     */
    private String projectVersion;
    private String project;
    private String level;
    private String desc;
    private String id;
    private String openId;
    private String playerId;
    private String extra;

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * A new map on each call, with all eight keys present even if a setter was never called;
     * report then adds its own keys to this map.
     */
    Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("project_version", FYStringUtils.clearNull(projectVersion));
        params.put("project", FYStringUtils.clearNull(project));
        params.put("level", FYStringUtils.clearNull(level));
        params.put("desc", FYStringUtils.clearNull(desc));
        params.put("id", FYStringUtils.clearNull(id));
        params.put("open_id", FYStringUtils.clearNull(openId));
        params.put("player_id", FYStringUtils.clearNull(playerId));
        params.put("extra", FYStringUtils.clearNull(extra));
        return params;
    }
}
