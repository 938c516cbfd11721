/*
 * One shared LoggerPrinter serves all callers, and it gets an AndroidLogAdapter when the class
 * loads. Each level call formats the message with String.format when arguments are given, appends
 * a throwable's stack trace, and passes priority, tag and text to each adapter whose isLoggable
 * accepts them. The tag is held per thread and used up by the next line, so t(tag) has to be
 * followed by its logging call on the same thread.
 */
package com.ixrotec.common.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging front end: KLog.d/e with the default tag, KLog.t(tag) for a one-call tag. Lines go to
 * every added LogAdapter (an AndroidLogAdapter by default).
 */
public final class KLog {

    private static final Printer printer = new LoggerPrinter();

    static {
        printer.addAdapter(new AndroidLogAdapter());
    }

    private KLog() {
    }

    public static Printer t(String tag) {
        return printer.t(tag);
    }

    public static void d(String message) {
        printer.d(message);
    }

    /**
     * Sets this thread's tag and logs at once; that same line clears the tag.
     */
    public static void d(String tag, String message) {
        printer.t(tag).d(message);
    }

    public static void e(String message) {
        printer.e(message);
    }

    /**
     * Keeps the one-call tag set by t(tag) until the next log line, then falls back to none.
     */
    private static class LoggerPrinter implements Printer {

        private final List<LogAdapter> logAdapters = new ArrayList<>();
        /**
         * A ThreadLocal keeps threads' tags apart, so one thread's t(tag) is not picked up by
         * another thread's line.
         */
        private final ThreadLocal<String> localTag = new ThreadLocal<>();

        @Override
        public void addAdapter(LogAdapter adapter) {
            logAdapters.add(Utils.checkNotNull(adapter));
        }

        @Override
        public void clearLogAdapters() {
            logAdapters.clear();
        }

        @Override
        public Printer t(String tag) {
            // A null tag leaves any earlier unused tag in place.
            if (tag != null) {
                localTag.set(tag);
            }
            return this;
        }

        @Override
        public void d(Object object) {
            // String.valueOf turns a null object into "null", so it is logged as that text and not
            // as the empty placeholder.
            log(Log.DEBUG, null, String.valueOf(object));
        }

        @Override
        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        @Override
        public void e(String message, Object... args) {
            log(Log.ERROR, null, message, args);
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
            log(Log.ERROR, throwable, message, args);
        }

        @Override
        public void i(String message, Object... args) {
            log(Log.INFO, null, message, args);
        }

        @Override
        public void v(String message, Object... args) {
            log(Log.VERBOSE, null, message, args);
        }

        @Override
        public void w(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        @Override
        public void wtf(String message, Object... args) {
            log(Log.ASSERT, null, message, args);
        }

        @Override
        public void json(String json) {
            // JSON and XML are logged as plain debug text, without reformatting.
            d(json);
        }

        @Override
        public void xml(String xml) {
            d(xml);
        }

        /**
         * Synchronized, so calls from different threads run one after another and each line's pass
         * over the adapters finishes before the next begins.
         */
        @Override
        public synchronized void log(int priority, String tag, String message, Throwable throwable) {
            if (throwable != null) {
                // Example: "load failed" with an exception gives "load failed : " followed by the
                // stack trace; a null message gives the trace alone.
                message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
            }
            // Null or empty text is replaced, so adapters never receive an empty message.
            if (message == null || message.isEmpty()) {
                message = "Empty/NULL log message";
            }
            for (LogAdapter adapter : logAdapters) {
                if (adapter.isLoggable(priority, tag)) {
                    adapter.log(priority, tag, message);
                }
            }
        }

        private void log(int priority, Throwable throwable, String msg, Object... args) {
            String tag = localTag.get();
            // The tag is removed before formatting, so it cannot carry over to a later line even
            // if String.format throws.
            localTag.remove();
            // Formatting happens only when arguments are given, so a message with a literal % and
            // no arguments is passed through unchanged.
            String message = msg != null && args != null && args.length > 0 ? String.format(msg, args) : msg;
            log(priority, tag, message, throwable);
        }
    }
}
