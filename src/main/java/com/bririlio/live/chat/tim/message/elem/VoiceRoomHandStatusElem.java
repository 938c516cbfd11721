package com.bririlio.live.chat.tim.message.elem;

/**
 * msg of a voice room hand-raise change (type 2001, in the room's group): handStatus 1 means a
 * listener raised a hand and asks to speak.
 */
public class VoiceRoomHandStatusElem {
    private int handStatus;

    public int getHandStatus() {
        return handStatus;
    }
}
