/*
 * Bundles one message with its level name, code and details; MIRLogger reads the package-private
 * fields directly and prints the stack trace when one has been set.
 */
package MITI.util.log;


// one message for MIRLogger
public class LogEvent {

    final String message;
    final String level;
    final String code;
    final Object details;
    Throwable stackTrace = null;

    public LogEvent(String message, String level, String code, Object details) {
        this.message = message;
        this.level = level;
        this.code = code;
        this.details = details;
    }

    public void setStackTrace(Throwable tr) {
        stackTrace = tr;
    }
}
