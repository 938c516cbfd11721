/*
 * Instances are made only through newBuilder().build(), which fixes logcat output and the base
 * tag. Each message becomes several LogStrategy calls with the same priority and tag: a top
 * border, the thread name, one call per message line, then a bottom border.
 */
package com.ixrotec.common.logger;

/**
 * Formats each message with its thread in a framed block and hands the lines to a LogStrategy
 * (logcat by default).
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String HORIZONTAL_LINE = "│ ";

    private final LogStrategy logStrategy;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        logStrategy = builder.logStrategy;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // Example: the once-only tag "Net" gives "PRETTY_LOGGER-Net", while a null or empty one
        // gives "PRETTY_LOGGER".
        String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        logStrategy.log(priority, logTag, TOP_BORDER);
        logStrategy.log(priority, logTag, HORIZONTAL_LINE + "Thread: " + Thread.currentThread().getName());
        // The message must not be null, since split is called on it; a message with no separator
        // gives a single line.
        for (String line : message.split(System.lineSeparator())) {
            logStrategy.log(priority, logTag, HORIZONTAL_LINE + line);
        }
        logStrategy.log(priority, logTag, BOTTOM_BORDER);
    }

    public static class Builder {
        private LogStrategy logStrategy = new LogcatLogStrategy();
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
