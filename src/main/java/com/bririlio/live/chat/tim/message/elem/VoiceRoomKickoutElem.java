package com.bririlio.live.chat.tim.message.elem;

/**
 * msg of a voice room kick-out (type 2002, in the room's group): uid is the user put out of the
 * room.
 */
public class VoiceRoomKickoutElem {
    private long uid;

    public long getUid() {
        return uid;
    }
}
