// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// a snapshot of one user's conversation ("c2c_<userId>" or "group_<groupId>").
package imcloud;

public final class ImConversation {
    public final String id;
    /** ImCloud.C2C or ImCloud.GROUP. */
    public final int type;
    /** The other user (C2C) or the group. */
    public final String peer;
    public final int unreadCount;
    /** Null when the conversation holds no message. */
    public final ImMessage lastMessage;

    ImConversation(String id, int type, String peer, int unreadCount, ImMessage lastMessage) {
        this.id = id;
        this.type = type;
        this.peer = peer;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }
}
