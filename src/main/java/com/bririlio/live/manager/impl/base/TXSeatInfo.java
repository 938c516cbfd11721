package com.bririlio.live.manager.impl.base;

import java.io.Serializable;

public class TXSeatInfo implements Serializable {
    /**
     * The transient modifier changes nothing on static constants, which are never serialized
     * anyway. The status field holds one of these three values.
     */
    transient final static public int STATUS_UNUSED = 0;
    transient final static public int STATUS_USED   = 1;
    transient final static public int STATUS_CLOSE  = 2;

    /**
     * Seat status， which can be one of the following values:
     * <ul>
     *     <li>STATUS_UNUSED: Unoccupied</li>
     *     <li>STATUS_USED:   Occupied</li>
     *     <li>STATUS_CLOSE:  Closed. Users cannot enter</li>
     * </ul>
     */
    public int  status;
    /**
     * Whether the audio in the seat is muted
     */
    public boolean mute;
    /**
     * Information of the user on the seat
     */
    public String user;

    @Override
    public String toString() {
        return "TXSeatInfo{" +
                "status=" + status +
                ", mute=" + mute +
                ", userInfo=" + user +
                '}';
    }
}
