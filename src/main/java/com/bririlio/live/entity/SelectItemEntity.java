/*
 * Contract for selectable entries that expose display text and a value, both as strings.
 */
package com.bririlio.live.entity;

public interface SelectItemEntity {
    public String toString();

    public String getText();

    public String getValue();
}
