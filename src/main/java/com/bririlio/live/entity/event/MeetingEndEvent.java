/*
 * Empty event type whose class alone marks that a meeting ended.
 */
package com.bririlio.live.entity.event;

public class MeetingEndEvent {
}
