// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// what the cloud pushes to a logged-in client. Called with the cloud's lock held: do not block.
package imcloud;

import java.util.List;
import java.util.Map;

public interface ImClient {
    /** A C2C or group message for this client's user (flags as seen by the receiver). */
    void onNewMessage(ImMessage message);

    /** The C2C peer read this user's messages up to now. */
    void onC2CReadReceipt(String peerId, long timestamp);

    void onConversationChanged(ImConversation conversation, boolean isNew);

    void onMemberEnter(String groupId, List<ImUser> members);

    void onMemberLeave(String groupId, ImUser member);

    void onGroupDismissed(String groupId, ImUser opUser);

    void onGroupAttributesChanged(String groupId, Map<String, String> attributes);

    /** The session was ended by a login elsewhere or by the server (ImCloud.kickUser). */
    void onKicked();

    /** The user signature was revoked (ImCloud.expireUserSig); the session is ended. */
    void onSigExpired();
}
