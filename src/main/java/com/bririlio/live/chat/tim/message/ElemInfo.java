package com.bririlio.live.chat.tim.message;

import com.tencent.imsdk.v2.V2TIMElem;

/**
 * The JSON every app message carries in its custom element:
 * {"version":"1.0","type":1001,"createTime":1700000000000,"msg":{...}}. The type (see MessageType)
 * picks the class of msg.
 */
public class ElemInfo<T> {
    private String version;
    private int type;
    private long createTime;
    private T msg;
    // The element the JSON was read from; kept out of the JSON.
    private transient V2TIMElem timElem;

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setTimElem(V2TIMElem timElem) {
        this.timElem = timElem;
    }
}
