/*
 * Callback for receiving one new chat message at a time as a MessageInfo.
 */
package com.bririlio.live.chat.tim;

import com.bririlio.live.chat.tim.message.MessageInfo;

public interface TIMMessageListener {

    void onNewMessage(MessageInfo message);
}
