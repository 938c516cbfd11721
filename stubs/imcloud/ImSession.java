// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// one user's login session, the client-side API the V2TIM replacement calls. Every call fails
// with ERR_NOT_LOGGED_IN once the session is logged out, kicked or expired.
package imcloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ImSession {
    private final ImCloud cloud;
    private final String userId;
    final ImClient client;
    boolean open = true;

    ImSession(ImCloud cloud, String userId, ImClient client) {
        this.cloud = cloud;
        this.userId = userId;
        this.client = client;
    }

    public String userId() {
        return userId;
    }

    public boolean isOpen() {
        synchronized (cloud) {
            return open;
        }
    }

    private ImCloud.User self() {
        if (!open) {
            throw new ImException(ImCloud.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return cloud.account(userId);
    }

    public void logout() {
        synchronized (cloud) {
            if (open) {
                open = false;
                cloud.sessions.remove(userId);
            }
        }
    }

    /** Profiles of the known users among ids, in the given order. */
    public List<ImUser> users(List<String> ids) {
        synchronized (cloud) {
            self();
            List<ImUser> out = new ArrayList<>();
            for (String id : ids) {
                ImCloud.User u = cloud.users.get(id);
                if (u != null) {
                    out.add(u.snapshot());
                }
            }
            return out;
        }
    }

    public void setSelfInfo(String nickname, String faceUrl, Map<String, byte[]> customInfo) {
        synchronized (cloud) {
            cloud.updateProfile(self(), nickname, faceUrl, customInfo);
        }
    }

    /** Bit 1: userId is in my friend list; bit 2 (checked when bothWays): I am in theirs. */
    public int checkFriend(String id, boolean bothWays) {
        synchronized (cloud) {
            ImCloud.User me = self();
            int relation = me.friends.containsKey(id) ? 1 : 0;
            ImCloud.User other = cloud.users.get(id);
            if (bothWays && other != null && other.friends.containsKey(userId)) {
                relation |= 2;
            }
            return relation;
        }
    }

    /** The remark I gave this friend, or null when the user is not in my friend list. */
    public String friendRemark(String id) {
        synchronized (cloud) {
            return self().friends.get(id);
        }
    }

    public ImMessage sendC2C(String msgId, String to, int elemType, String text, byte[] data, String description,
                             boolean onlineOnly) {
        synchronized (cloud) {
            self();
            return cloud.postC2C(userId, to, msgId, elemType, text, data, description, onlineOnly);
        }
    }

    public ImMessage sendGroup(String msgId, String groupId, int elemType, String text, byte[] data,
                               String description, boolean onlineOnly) {
        synchronized (cloud) {
            self();
            ImCloud.Group g = cloud.group(groupId);
            if (!g.members.containsKey(userId)) {
                throw new ImException(ImCloud.ERR_NO_PERMISSION, "not a member of " + groupId);
            }
            return cloud.postGroup(userId, g, msgId, elemType, text, data, description, onlineOnly);
        }
    }

    public ImConversation conversation(String conversationId) {
        synchronized (cloud) {
            return cloud.conversation(self(), conversationId);
        }
    }

    /** Most recently active first. */
    public List<ImConversation> conversations() {
        synchronized (cloud) {
            ImCloud.User me = self();
            List<ImCloud.Conv> convs = new ArrayList<>(me.convs.values());
            convs.sort((a, b) -> Long.compare(b.activeSeq, a.activeSeq));
            List<ImConversation> out = new ArrayList<>();
            for (ImCloud.Conv c : convs) {
                out.add(cloud.snapshot(me, c));
            }
            return out;
        }
    }

    /** Newest first, at most count, older than beforeMessageId when it is given. */
    public List<ImMessage> history(String conversationId, int count, String beforeMessageId) {
        synchronized (cloud) {
            return cloud.history(self(), conversationId, count, beforeMessageId);
        }
    }

    /** Marks the whole conversation read; a C2C peer who is logged in gets a read receipt. */
    public void markRead(String conversationId) {
        synchronized (cloud) {
            ImCloud.User me = self();
            ImCloud.Conv c = me.convs.get(conversationId);
            if (c == null || c.readSeq >= c.activeSeq) {
                return;
            }
            c.readSeq = c.activeSeq;
            cloud.changed(me, c, false);
            if (c.type == ImCloud.C2C) {
                long now = System.currentTimeMillis() / 1000;
                cloud.deliver(c.peer, cl -> cl.onC2CReadReceipt(userId, now));
            }
        }
    }

    /** Removes the message from this user's conversations only. */
    public void delete(String messageId) {
        synchronized (cloud) {
            ImCloud.User me = self();
            for (ImCloud.Conv c : me.convs.values()) {
                if (c.messages.removeIf(m -> m.id.equals(messageId))) {
                    cloud.changed(me, c, false);
                }
            }
        }
    }

    /** Creates a group owned by this user, who is its first member. A null or empty id gets one made. */
    public String createGroup(String type, String groupId, String name) {
        synchronized (cloud) {
            self();
            if (groupId == null || groupId.isEmpty()) {
                groupId = "@TGS#" + cloud.nextSeq();
            } else if (cloud.groups.containsKey(groupId)) {
                throw new ImException(ImCloud.ERR_GROUP_ID_IN_USE, "group id in use: " + groupId);
            }
            cloud.createGroup(userId, type, groupId, name, Map.of());
            return groupId;
        }
    }

    /** Joining a group one is in already does nothing. The other members get onMemberEnter. */
    public void joinGroup(String groupId) {
        synchronized (cloud) {
            ImUser me = self().snapshot();
            ImCloud.Group g = cloud.group(groupId);
            if (g.members.containsKey(userId)) {
                return;
            }
            g.members.put(userId, System.currentTimeMillis() / 1000);
            List<ImUser> entered = List.of(me);
            for (String member : g.members.keySet()) {
                if (!member.equals(userId)) {
                    cloud.deliver(member, cl -> cl.onMemberEnter(groupId, entered));
                }
            }
        }
    }

    /** The remaining members get onMemberLeave. */
    public void quitGroup(String groupId) {
        synchronized (cloud) {
            ImUser me = self().snapshot();
            ImCloud.Group g = cloud.group(groupId);
            if (g.members.remove(userId) == null) {
                throw new ImException(ImCloud.ERR_NO_PERMISSION, "not a member of " + groupId);
            }
            for (String member : g.members.keySet()) {
                cloud.deliver(member, cl -> cl.onMemberLeave(groupId, me));
            }
        }
    }

    /** Owner only. The other members get onGroupDismissed. */
    public void dismissGroup(String groupId) {
        synchronized (cloud) {
            ImUser me = self().snapshot();
            ImCloud.Group g = cloud.group(groupId);
            if (!g.owner.equals(userId)) {
                throw new ImException(ImCloud.ERR_NO_PERMISSION, "only the owner can dismiss " + groupId);
            }
            cloud.groups.remove(groupId);
            for (String member : g.members.keySet()) {
                if (!member.equals(userId)) {
                    cloud.deliver(member, cl -> cl.onGroupDismissed(groupId, me));
                }
            }
        }
    }

    public ImGroup group(String groupId) {
        synchronized (cloud) {
            self();
            return cloud.snapshot(cloud.group(groupId));
        }
    }

    /**
     * Members only. Replaces all attributes (replace) or merges into them; every logged-in member,
     * this one included, gets onGroupAttributesChanged with the whole map.
     */
    public void putGroupAttributes(String groupId, Map<String, String> attributes, boolean replace) {
        synchronized (cloud) {
            self();
            ImCloud.Group g = cloud.group(groupId);
            if (!g.members.containsKey(userId)) {
                throw new ImException(ImCloud.ERR_NO_PERMISSION, "not a member of " + groupId);
            }
            if (replace) {
                g.attributes.clear();
            }
            g.attributes.putAll(attributes);
            Map<String, String> all = cloud.snapshot(g).attributes;
            for (String member : g.members.keySet()) {
                cloud.deliver(member, cl -> cl.onGroupAttributesChanged(groupId, all));
            }
        }
    }
}
