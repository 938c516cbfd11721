package com.bririlio.live.entity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One feed item of a user (home/index, scientist/list). type: 1 curious about a paper, 2 spoke at
 * a meeting, 3 joined a meeting, 4 added a paper, 5 scheduled a meeting. addTime is in ms.
 * ext is an ArticleBean for types 1 and 4 and a MeetingExtBean for 2, 3 and 5, so Gson keeps it
 * as raw JSON and getExt hands it out as a fastjson object, which callers write back to JSON and
 * parse as the bean that fits the type.
 */
public class DynamicEntity implements MultiItemEntity {

    private int type;
    private long addTime;
    private JsonElement ext;

    public int getType() {
        return type;
    }

    public long getAddTime() {
        return addTime;
    }

    public Object getExt() {
        return ext == null ? null : JSON.parse(ext.toString());
    }

    /**
     * The row layout of UserDynamicAdapter: 3 a paper, 1 a video meeting, 2 a voice room (ext.type
     * 1 or 0), 0 anything else.
     */
    @Override
    public int getItemType() {
        if (type == 1 || type == 4) {
            return 3;
        }
        if ((type == 2 || type == 3 || type == 5) && ext != null && ext.isJsonObject()) {
            JsonElement meetingType = ((JsonObject) ext).get("type");
            if (meetingType != null && meetingType.isJsonPrimitive()) {
                if (meetingType.getAsInt() == 1) {
                    return 1;
                }
                if (meetingType.getAsInt() == 0) {
                    return 2;
                }
            }
        }
        return 0;
    }
}
