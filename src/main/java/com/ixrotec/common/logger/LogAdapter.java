package com.ixrotec.common.logger;

/**
 * Used to send log messages to whatever medium you wish to. Not all mediums handle
 * priorities equally well and it is up to the developer to handle these.
 */
public interface LogAdapter {

    /**
     * Whether this adapter accepts a message of this priority and tag.
     */
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
