// Replacement of Tencent IM (the IM cloud) for this project, written from the app's calls:
// a snapshot of a user's profile.
package imcloud;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImUser {
    public final String id;
    public final String nickname;
    public final String faceUrl;
    /** Custom profile fields (e.g. "level", "CertV"), values as bytes like Tencent's. */
    public final Map<String, byte[]> customInfo;

    ImUser(String id, String nickname, String faceUrl, Map<String, byte[]> customInfo) {
        this.id = id;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.customInfo = Collections.unmodifiableMap(new HashMap<>(customInfo));
    }
}
