/*
 * Serializable user record holding an id, a display name and an avatar URL.
 */
package com.bririlio.live.manager.impl.base;

import java.io.Serializable;

public class TXUserInfo implements Serializable {
    public String userId;
    public String userName;
    public String avatarURL;

    @Override
    public String toString() {
        // Quotes each field, for example TXUserInfo{userId='7', userName='a', avatarURL='b'}.
        return "TXUserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                '}';
    }
}
