package com.ixrotec.common.logger;

/**
 * Front end for logging. d, e, i, v, w and wtf are the usual log levels and take format arguments
 * with the default tag. d(Object) logs an object rather than a format string. e can also carry a
 * Throwable. t changes the tag for a single call only. json and xml print structured text. log is
 * the general entry point, with an explicit priority, tag and throwable.
 */
public interface Printer {

    /**
     * Add adapter for specific destination.
     *
     * @param adapter The Log adapter you want to add, such as
     *                {@link android.util.Log} println.
     */
    void addAdapter(LogAdapter adapter);

    /**
     * Clear all the log adapter
     */
    void clearLogAdapters();

    /**
     * Print each log lines of the object with the defaultTag
     * @param object The object to log .
     */
    void d(Object object);

    /**
     * Print each log lines of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void d(String message, Object... args);

    /**
     * Print each log lines of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void e(String message, Object... args);

    /**
     * Print each log lines of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     * @param throwable The Throwable for the logging,
     *                  such as {@link Throwable#printStackTrace()}.
     */
    void e(Throwable throwable, String message, Object... args);

    /**
     * Print each log lines of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void i(String message, Object... args);

    /**
     * Print the json message.
     * @param json The Json message you want to log.
     */
    void json(String json);

    /**
     * Log the specific log with specific args.
     * @param priority The Log priority
     * @param tag   The Log tag
     * @param message The text message
     * @param throwable   The Throwable for the logging
     */
    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * Returns a Printer to change tag for a single log call.
     * @param tag The new tag you want to use
     */
    Printer t(String tag);

    /**
     * Print each log lines of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void v(String message, Object... args);

    /**
     * Print each log lines of the string format with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void w(String message, Object... args);

    /**
     * Print each log lines  of the string format  with the args
     * with the defaultTag
     * @param message  Message to log.
     */
    void wtf(String message, Object... args);

    /**
     * Print the xml message.
     * @param xml The xml message you want to print.
     */
    void xml(String xml);
}
