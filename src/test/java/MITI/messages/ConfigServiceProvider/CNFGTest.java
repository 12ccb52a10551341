/*
 * Checks CNFG message output: a parameter value is inserted once and its own {1} is not expanded
 * again, and a test resource bundle replaces the text of one literal while another keeps its text.
 */
package MITI.messages.ConfigServiceProvider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;


public class CNFGTest {

    @Test
    public void parametersAreReplacedLiterallyEvenInsideQuotes() {
        assertEquals("[CNFG_14] Log level value in the configuration is not correct: 'x{1}'. Log level remains set to 3.",
                     CNFG.INCORRECT_LOG_LEVEL.getMessage("x{1}", 3));
    }

    @Test
    public void localizationBundleReplacesText() {
        // src/test/resources holds a bundle for this collection with literal 10 only
        assertEquals("[CNFG_10] Using the built-in configuration.", CNFG.USING_DEFAULT_CONFIG.getMessage());
        assertEquals("[CNFG_5] User ID cannot be empty.", CNFG.USER_ID_IS_EMPTY.getMessage());
    }
}
