// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// conversation events, called on the main thread; override the ones needed.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
