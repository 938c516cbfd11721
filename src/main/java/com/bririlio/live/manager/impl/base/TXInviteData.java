/*
 * Serializable invitation payload holding a room id, a command and message text.
 */
package com.bririlio.live.manager.impl.base;

import java.io.Serializable;

public class TXInviteData implements Serializable {
    public String roomId;
    public String command;
    public String message;
}
