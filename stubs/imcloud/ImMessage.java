// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// a stored message. read/peerRead are as seen by the user the copy was made for.
package imcloud;

public final class ImMessage {
    public final String id;
    /** Cloud-wide order of messages. */
    public final long seq;
    public final String sender;
    /** The C2C receiver; null for a group message. */
    public final String receiver;
    /** The group; null for a C2C message. */
    public final String groupId;
    /** Seconds. */
    public final long timestamp;
    /** ImCloud.ELEM_TEXT or ImCloud.ELEM_CUSTOM. */
    public final int elemType;
    public final String text;
    public final byte[] data;
    public final String description;
    public final String senderNickname;
    public final String senderFaceUrl;
    public final boolean read;
    public final boolean peerRead;

    ImMessage(String id, long seq, String sender, String receiver, String groupId, long timestamp, int elemType,
              String text, byte[] data, String description, String senderNickname, String senderFaceUrl,
              boolean read, boolean peerRead) {
        this.id = id;
        this.seq = seq;
        this.sender = sender;
        this.receiver = receiver;
        this.groupId = groupId;
        this.timestamp = timestamp;
        this.elemType = elemType;
        this.text = text;
        this.data = data;
        this.description = description;
        this.senderNickname = senderNickname;
        this.senderFaceUrl = senderFaceUrl;
        this.read = read;
        this.peerRead = peerRead;
    }

    ImMessage as(boolean read, boolean peerRead) {
        return new ImMessage(id, seq, sender, receiver, groupId, timestamp, elemType, text, data, description,
                senderNickname, senderFaceUrl, read, peerRead);
    }
}
