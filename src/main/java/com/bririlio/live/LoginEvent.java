package com.bririlio.live;

/**
 * EventBus event about the session. TOKENISM: the server refused the token (c 501), so the user
 * must sign in again.
 */
public enum LoginEvent {
    TOKENISM
}
