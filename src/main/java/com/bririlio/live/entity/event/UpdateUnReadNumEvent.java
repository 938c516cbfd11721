/*
 * Empty event type whose class alone asks for the unread count to be updated.
 */
package com.bririlio.live.entity.event;

public class UpdateUnReadNumEvent {
}
