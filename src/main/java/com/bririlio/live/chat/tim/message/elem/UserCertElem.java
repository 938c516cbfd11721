package com.bririlio.live.chat.tim.message.elem;

/**
 * msg of a user certification notice (type 2003). The app only tells this type apart and reads
 * none of its fields.
 */
public class UserCertElem {
}
