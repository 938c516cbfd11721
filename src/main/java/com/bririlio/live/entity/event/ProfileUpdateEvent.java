/*
 * Empty event type whose class alone marks a profile update.
 */
package com.bririlio.live.entity.event;

public class ProfileUpdateEvent {
}
