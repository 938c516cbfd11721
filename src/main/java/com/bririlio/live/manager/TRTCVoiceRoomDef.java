/*
 * Plain data holders for voice rooms: RoomInfo describes an existing room, RoomParam the settings
 * for creating one along with its SeatInfo list, SeatInfo a single seat, and UserInfo a single
 * member. All fields are public and mutable with no validation, and each class has a toString for
 * logging.
 */
package com.bririlio.live.manager;

import java.util.List;

public class TRTCVoiceRoomDef {

    public static class RoomInfo {
        public int     roomId;     // 房间ID
        public String  roomName;   // 房间名称
        public String  coverUrl;   // 房间封面图
        public String  ownerId;    // 房主id
        public String  ownerName;  // 房主名称
        public boolean needRequest;  // 观众上麦是否需要申请
        public int     memberCount;  // 房间人数

        @Override
        public String toString() {
            // The label reads TXRoomInfo and the string omits needRequest, so logs do not show
            // whether taking a seat needs a request.
            return "TXRoomInfo{" +
                    "roomId=" + roomId +
                    ", roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", ownerId='" + ownerId + '\'' +
                    ", ownerName='" + ownerName + '\'' +
                    ", memberCount=" + memberCount +
                    '}';
        }
    }

    public static class RoomParam {
        public String            roomName;    // 房间名称
        public String            coverUrl;    // 房间封面图
        public boolean           needRequest; // 上麦是否需要申请
        public int               seatCount;   // 麦位数
        public List<SeatInfo>    seatInfoList;

        @Override
        public String toString() {
            // seatCount is not printed; the list prints through each SeatInfo.toString, or as null
            // when unset.
            return "RoomParam{" +
                    "roomName='" + roomName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", needRequest=" + needRequest +
                    ", seatInfoList=" + seatInfoList +
                    '}';
        }
    }

    public static class SeatInfo {
        /**
         * Codes 0, 1 and 2 that status can hold; nothing in this class forces status to be one of
         * them, and transient has no effect on a static field.
         */
        public static transient final int STATUS_UNUSED = 0;
        public static transient final int STATUS_USED   = 1;
        public static transient final int STATUS_CLOSE  = 2;

        public int    seatIndex;
        public int    status;
        public boolean mute;
        public String userId;

        @Override
        public String toString() {
            return "TXSeatInfo{" +
                    "seatIndex=" + seatIndex +
                    ", status=" + status +
                    ", mute=" + mute +
                    ", userId=" + userId +
                    '}';
        }
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;

        @Override
        public String toString() {
            return "UserInfo{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userAvatar='" + userAvatar + '\'' +
                    '}';
        }
    }
}
