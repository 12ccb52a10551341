package MITI.util.log;

import MITI.util.Exec;

import java.util.Arrays;
import java.util.List;


/**
 * Writes log events to standard error. Levels are numbered FATAL 1, ERROR 2, WARNING 3, INFO 4;
 * an event is written when its number is at most the global level.
 */
public class MIRLogger {

    private static final List<String> LEVELS = Arrays.asList("FATAL", "ERROR", "WARNING", "INFO");

    private static final MIRLogger logger = new MIRLogger();
    private static int globalLevel = 4;    // INFO

    static {
        // the environment variable MIR_LOG_LEVEL sets the starting level
        try {
            globalLevel = Integer.parseInt(Exec.getEnv().getProperty("MIR_LOG_LEVEL"));
        }
        catch (Exception ex) {
            // not set or not a number: keep the default level
        }
    }

    public static MIRLogger getLogger() {
        return logger;
    }

    public static void setGlobalLevel(int level) {
        globalLevel = level;
    }

    public static int getGlobalLevel() {
        return globalLevel;
    }

    public void log(LogEvent event) {
        if (LEVELS.indexOf(event.level) + 1 > globalLevel) return;

        System.err.println(event.level + " [" + event.code + "] " + event.message);
        if (event.stackTrace != null) {
            event.stackTrace.printStackTrace();
        }
    }
}
