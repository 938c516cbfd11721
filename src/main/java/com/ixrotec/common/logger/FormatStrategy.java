package com.ixrotec.common.logger;

/**
 * Receives the raw priority, tag and message; each implementation decides the layout and where the
 * lines go.
 */
public interface FormatStrategy {

    /**
     * Prints each formatted log line to the specified destination.
     *
     * @param priority Log level of the line.
     * @param tag      Tag for the log.
     * @param message  Log line to format and print.
     */
    void log(int priority, String tag, String message);
}
