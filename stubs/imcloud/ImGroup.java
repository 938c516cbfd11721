// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// a snapshot of a group (a room).
package imcloud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImGroup {
    public final String id;
    public final String type;
    public final String name;
    public final String owner;
    /** In join order. */
    public final List<ImUser> members;
    public final Map<String, String> attributes;

    ImGroup(String id, String type, String name, String owner, List<ImUser> members, Map<String, String> attributes) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.owner = owner;
        this.members = Collections.unmodifiableList(members);
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }
}
