package com.bririlio.live.manager.impl.base;

import java.io.Serializable;

/**
 * A voice room's settings as the room keeps them in its group attributes: name, cover, owner,
 * whether taking a seat needs the owner's consent, and the number of seats.
 */
public class TXRoomInfo implements Serializable {
    public String  roomName;
    public String  cover;
    public String  ownerId;
    public String  ownerName;
    public boolean needRequest;
    public int     seatSize;

    @Override
    public String toString() {
        return "TXRoomInfo{" +
                "roomName='" + roomName + '\'' +
                ", cover='" + cover + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", needRequest=" + needRequest +
                ", seatSize=" + seatSize +
                '}';
    }
}
