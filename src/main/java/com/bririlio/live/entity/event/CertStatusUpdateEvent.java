/*
 * Empty event type whose class alone carries the message that the certification status was
 * updated.
 */
package com.bririlio.live.entity.event;

public class CertStatusUpdateEvent {
}
