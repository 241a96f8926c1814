/*
 * Implements the commons-logging Log interface by forwarding to a Logger class. Warn, error and
 * fatal messages reach it, with fatal logged at error level. The enabled checks report only error
 * and fatal as on. Every message object is turned into text with String.valueOf, so a null message
 * becomes "null".
 */
package unnamed;

import org.apache.commons.logging.Log;

/**
 * Bridges commons-logging to the application logger; trace, debug and info messages are discarded.
 */
public final class LogAdapter implements Log {
    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isErrorEnabled() {
        return true;
    }

    public boolean isFatalEnabled() {
        return true;
    }

    public boolean isInfoEnabled() {
        return false;
    }

    public boolean isTraceEnabled() {
        return false;
    }

    public boolean isWarnEnabled() {
        return false;
    }

    /**
     * The message is converted to text and then dropped, so nothing is logged.
     */
    public void trace(Object message) {
        String.valueOf(message);
    }

    /**
     * The throwable form of trace is forwarded at error level, unlike the one-argument trace.
     */
    public void trace(Object message, Throwable t) {
        Logger.error(t, String.valueOf(message));
    }

    public void debug(Object message) {
        String.valueOf(message);
    }

    public void debug(Object message, Throwable t) {
        String.valueOf(message);
    }

    public void info(Object message) {
        String.valueOf(message);
    }

    public void info(Object message, Throwable t) {
        String.valueOf(message);
    }

    public void warn(Object message) {
        Logger.warn(String.valueOf(message), new Object[0]);
    }

    public void warn(Object message, Throwable t) {
        // Goes through Logger.delegate directly, throwable first, with an empty argument array.
        Logger.delegate.warn(t, String.valueOf(message), new Object[0]);
    }

    public void error(Object message) {
        Logger.error(String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        Logger.error(t, String.valueOf(message));
    }

    /**
     * Fatal has no separate level here; it goes to the same error call as error().
     */
    public void fatal(Object message) {
        Logger.error(String.valueOf(message));
    }

    public void fatal(Object message, Throwable t) {
        Logger.error(t, String.valueOf(message));
    }
}
