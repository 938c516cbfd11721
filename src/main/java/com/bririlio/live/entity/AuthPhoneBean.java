/*
 * Carries a single public secret string for phone authorization.
 */
package com.bririlio.live.entity;

public class AuthPhoneBean {

    /**
     * secret: 秘钥
     */
    public String secret;
}
