package com.ixrotec.common.logger;

/**
 * A {@link LogStrategy} allows you to control where to log prints the messages.
 */
public interface LogStrategy {

  /**
   * Print a log message with the tag
   * @param priority the priority of the log message
   * @param tag The tag of the print tool
   * @param message The message you would like to log.
   */
  void log(int priority, String tag, String message);
}
