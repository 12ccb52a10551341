/*
 * Checks that MIRLogger writes only events whose level number is at most the global level: at
 * level 2 a WARNING, number 3, is dropped and an ERROR, number 2, reaches the redirected
 * System.err.
 */
package MITI.util.log;

import static org.junit.Assert.assertEquals;

import MITI.messages.ConfigServiceProvider.CNFG;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;


public class MIRLoggerTest {

    @Test
    public void writesOnlyEventsUpToGlobalLevel() {
        PrintStream err = System.err;
        int level = MIRLogger.getGlobalLevel();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setErr(new PrintStream(written, true));
        try {
            MIRLogger.setGlobalLevel(2);
            CNFG.FAILED_TO_FIND_CONFIG.log("x");    // WARNING
            CNFG.USER_ID_IS_EMPTY.log();            // ERROR
        }
        finally {
            // System.err and the level are process-wide, so both are put back even if logging
            // throws.
            System.setErr(err);
            MIRLogger.setGlobalLevel(level);
        }
        assertEquals("ERROR [CNFG_5] User ID cannot be empty." + System.lineSeparator(), written.toString());
    }
}
