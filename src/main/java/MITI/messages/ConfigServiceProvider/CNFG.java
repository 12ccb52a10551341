/*
 * Defines the coded messages of the configuration service provider as static literals, each with
 * an id, a name, a text template, typed parameter declarations, a severity and optional possible
 * causes. Four nested MessageLiteral subclasses differ only in the arguments they take: none, one
 * String, one int, or a String and an int. Each can render its text, prefix it with the global
 * code, or wrap it in a LogEvent sent to an MIRLogger. A static block runs loadLocalizations on a
 * throwaway instance once the class initializes, and listAllTextLiterals supplies every literal
 * keyed by its id.
 */
package MITI.messages.ConfigServiceProvider;

import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;
import MITI.util.text.PossibleCause;
import MITI.util.text.TextLiteralParameter;
import MITI.util.text.TextLiteralsCollection;

import java.util.Map;


/**
 * Groups the configuration-service messages; callers use the static fields directly and never
 * create an instance, apart from the one made by the static block.
 */
public class CNFG extends TextLiteralsCollection {
    
    /**
     * The getGlobalCode overrides below hardcode "CNFG_" rather than reading this constant, so
     * changing it alone leaves the produced codes unchanged.
     */
    public static final String PREFIX = "CNFG";

    /**
     * Identifies this message collection as "ConfigServiceProvider" to the TextLiteralsCollection
     * base class.
     */
    protected String getDocumentId() {
        return "ConfigServiceProvider";
    }



    // message literals which take one String parameter
    public static class MessageInstance_String extends    MessageLiteral {
        
        /**
         * Passes all six values unchanged to MessageLiteral; params must declare one String
         * parameter with id "0" so that slot 0 below has a matching {0} placeholder.
         */
        public MessageInstance_String(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        
        /**
         * Adds the "CNFG_" namespace to the base code, so messages with the same id in other
         * collections keep distinct global codes.
         */
        public String getGlobalCode() {
            return "CNFG_" + super.getGlobalCode();
        }

        /**
         * Fills parameter slot 0 (the {0} placeholder) with arg0 and renders the text; for
         * CONF_DIR_NOT_DEFINED and "miti.config.dir" the template "Configuration directory ({0})
         * is not defined." receives that name.
         */
        public final String toString(String arg0) {
            Object params = this.prepareForParameters();
            this.setParameterValue(params, 0, arg0);
            return this.createParametrizedText(params);
        }

        /**
         * Builds the event from the rendered text, this literal's level and its prefixed code, and
         * attaches a stack trace only when a throwable is given, so a null tr still produces a
         * plain log entry.
         */
        public final void log(MIRLogger logger, Throwable tr, String arg0) {
            String message = toString(arg0);
            LogEvent event = new LogEvent(message, getLevel(), getGlobalCode(), null);
            if (tr != null) {
                event.setStackTrace(tr);
            }

            logger.log(event);
        }

        /**
         * The convenience overloads all delegate to the three-argument log, using
         * MIRLogger.getLogger() when no logger is given and null when no throwable is given.
         */
        public final void log(String arg0) {
            log(MIRLogger.getLogger(), null, arg0);
        }

        public final void log(MIRLogger logger, String arg0) {
            log(logger, null, arg0);
        }

        public final void log(Throwable tr, String arg0) {
            log(MIRLogger.getLogger(), tr, arg0);
        }

        /**
         * Produces the text that ConfigServiceProvider puts into ServiceFaultException, in the
         * form "[<global code>] <rendered text>".
         */
        public final String getMessage(String arg0) {
            return "[" + getGlobalCode() + "] " + toString(arg0);
        }
    }//of inner class



    /**
     * FATAL with two possible causes; thrown by initProvider when no configuration directory can
     * be found, with the property name as the argument.
     */
    public static final MessageInstance_String  CONF_DIR_NOT_DEFINED = new MessageInstance_String(
        "1", "CONF_DIR_NOT_DEFINED", "Configuration directory ({0}) is not defined.", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "FATAL", new PossibleCause[] {
            new PossibleCause("1", "Product is not installed properly.", "Reinstall the product."),
            new PossibleCause("2", "Configuration is corrupted.", "Check the configuration or reinstall the product.")
        }
    );


    /**
     * FATAL and without possible causes (null is passed); its argument is the
     * ParserConfigurationException message raised while building the empty default document.
     */
    public static final MessageInstance_String  CANNOT_CREATE_DEFAULT_CONFIG = new MessageInstance_String(
        "2", "CANNOT_CREATE_DEFAULT_CONFIG", "Cannot create default configuration: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "FATAL", null
    );


    public static final MessageInstance_String  CANNOT_LOAD_CONFIG = new MessageInstance_String(
        "3", "CANNOT_LOAD_CONFIG", "Cannot load configuration: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "FATAL", null
    );


    public static final MessageInstance_String  INVALID_CONFIG = new MessageInstance_String(
        "4", "INVALID_CONFIG", "Configuration file is not valid: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "FATAL", null
    );



    // message literals which don't have any parameters
    public static class MessageInstance extends    MessageLiteral {

        /**
         * Used for literals whose params array is null because their text has no placeholders.
         */
        public MessageInstance(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        

        /**
         * Applies the same "CNFG_" prefix as the other three variants, so all fourteen literals
         * share one code namespace.
         */
        public String getGlobalCode() {
            return "CNFG_" + super.getGlobalCode();
        }

        

        /**
         * Returns the raw template without parameter processing; because it overrides
         * Object.toString, string concatenation of such a literal yields the message text.
         */
        public final String toString() {
            return this.getText();
        }

        /**
         * Works like the parameterized log methods but renders with the argument-free toString.
         */
        public final void log(MIRLogger logger, Throwable tr) {
            String message = toString();
            LogEvent event = new LogEvent(message, getLevel(), getGlobalCode(), null);
            if (tr != null) {
                event.setStackTrace(tr);
            }

            logger.log(event);
        }

        public final void log() {
            log(MIRLogger.getLogger(), null);
        }

        public final void log(MIRLogger logger) {
            log(logger, null);
        }

        public final void log(Throwable tr) {
            log(MIRLogger.getLogger(), tr);
        }

        public final String getMessage() {
            return "[" + getGlobalCode() + "] " + toString();
        }
    }//of inner class



    /**
     * ERROR raised by both preference operations when the userId attribute is missing or empty.
     */
    public static final MessageInstance  USER_ID_IS_EMPTY = new MessageInstance(
        "5", "USER_ID_IS_EMPTY", "User ID cannot be empty.", null, "ERROR", new PossibleCause[] {
            new PossibleCause("1", "Client making call to a service that is not supported by this version of service provider.", "Make sure client and service provicer versions are compatible.")
        }
    );


    public static final MessageInstance_String  CANT_LOAD_USER_PREF = new MessageInstance_String(
        "6", "CANT_LOAD_USER_PREF", "Cannot load user preferences document: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "ERROR", null
    );


    public static final MessageInstance_String  USER_PREF_CORRUPTED = new MessageInstance_String(
        "7", "USER_PREF_CORRUPTED", "User preferences file is not valid: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "ERROR", new PossibleCause[] {
            new PossibleCause("1", "User preference document is corrupted.", "Delete user preferences document.")
        }
    );


    public static final MessageInstance  NO_USER_PREF_DATA = new MessageInstance(
        "8", "NO_USER_PREF_DATA", "Preferences data is missing.", null, "ERROR", new PossibleCause[] {
            new PossibleCause("1", "User preference document is corrupted.", "Delete user preferences document.")
        }
    );


    public static final MessageInstance_String  CANT_SAVE_USER_PREF = new MessageInstance_String(
        "9", "CANT_SAVE_USER_PREF", "Cannot save user preferences file: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "ERROR", null
    );


    /**
     * INFO logged right after FAILED_TO_FIND_CONFIG when initProvider falls back to an empty Setup
     * document.
     */
    public static final MessageInstance  USING_DEFAULT_CONFIG = new MessageInstance(
        "10", "USING_DEFAULT_CONFIG", "Using default configuration.", null, "INFO", null
    );


    public static final MessageInstance_String  FAILED_TO_FIND_CONFIG = new MessageInstance_String(
        "11", "FAILED_TO_FIND_CONFIG", "Cannot find configuration at: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "WARNING", null
    );


    public static final MessageInstance_String  LOADED_CONFIGURATION_FROM_FILE = new MessageInstance_String(
        "12", "LOADED_CONFIGURATION_FROM_FILE", "Loaded configuration from: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "INFO", null
    );


    // message literals which take one int parameter
    public static class MessageInstance_int extends    MessageLiteral {
        
        /**
         * params must declare one parameter of type "int" with id "0".
         */
        public MessageInstance_int(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        
        public String getGlobalCode() {
            return "CNFG_" + super.getGlobalCode();
        }

        /**
         * Converts the int to its decimal text before storing it, so 3 fills {0} as "3"; the slot
         * holds only strings.
         */
        public final String toString(int arg0) {
            Object params = this.prepareForParameters();
            this.setParameterValue(params, 0, Integer.toString(arg0));
            return this.createParametrizedText(params);
        }

        public final void log(MIRLogger logger, Throwable tr, int arg0) {
            String message = toString(arg0);
            LogEvent event = new LogEvent(message, getLevel(), getGlobalCode(), null);
            if (tr != null) {
                event.setStackTrace(tr);
            }

            logger.log(event);
        }

        public final void log(int arg0) {
            log(MIRLogger.getLogger(), null, arg0);
        }

        public final void log(MIRLogger logger, int arg0) {
            log(logger, null, arg0);
        }

        public final void log(Throwable tr, int arg0) {
            log(MIRLogger.getLogger(), tr, arg0);
        }

        public final String getMessage(int arg0) {
            return "[" + getGlobalCode() + "] " + toString(arg0);
        }
    }//of inner class


    /**
     * INFO logged with the parsed number after the configuration file sets the global log level.
     */
    public static final MessageInstance_int  LOG_LEVEL_IS_SET_FROM_CONFIG = new MessageInstance_int(
        "13", "LOG_LEVEL_IS_SET_FROM_CONFIG", "Log level was set to {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "int", "")
        }, "INFO", null
    );


    // message literals which take one String, 1 int parameters
    public static class MessageInstance_String_int extends    MessageLiteral {

        /**
         * Takes two parameters: id "0" holds the String and id "1" holds the int.
         */
        public MessageInstance_String_int(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        

        public String getGlobalCode() {
            return "CNFG_" + super.getGlobalCode();
        }

        

        /**
         * Fills slot 0 with the String and slot 1 with the decimal text of the int; for
         * INCORRECT_LOG_LEVEL with "debug" and 4 this yields the text with '{0}' replaced by
         * 'debug' and {1} by 4.
         */
        public final String toString(String arg0, int arg1) {
            Object params = this.prepareForParameters();
            this.setParameterValue(params, 0, arg0);
            this.setParameterValue(params, 1, Integer.toString(arg1));
            return this.createParametrizedText(params);
        }

        public final void log(MIRLogger logger, Throwable tr, String arg0, int arg1) {
            String message = toString(arg0, arg1);
            LogEvent event = new LogEvent(message, getLevel(), getGlobalCode(), null);
            if (tr != null) {
                event.setStackTrace(tr);
            }

            logger.log(event);
        }

        public final void log(String arg0, int arg1) {
            log(MIRLogger.getLogger(), null, arg0, arg1);
        }

        public final void log(MIRLogger logger, String arg0, int arg1) {
            log(logger, null, arg0, arg1);
        }

        public final void log(Throwable tr, String arg0, int arg1) {
            log(MIRLogger.getLogger(), tr, arg0, arg1);
        }

        public final String getMessage(String arg0, int arg1) {
            return "[" + getGlobalCode() + "] " + toString(arg0, arg1);
        }
    }//of inner class


    /**
     * WARNING that reports the rejected log-level text together with the level that remains
     * active.
     */
    public static final MessageInstance_String_int  INCORRECT_LOG_LEVEL = new MessageInstance_String_int(
        "14", "INCORRECT_LOG_LEVEL", "Log level value in the configuration is not correct: '{0}'. Log level remains set to {1}.", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", ""), 
            new TextLiteralParameter("1", "int", "")
        }, "WARNING", null
    );


    // load localizations
    static {
        // Static initializers run in textual order, and this block comes after every literal
        // field, so all fourteen fields are already assigned when it runs.
        new CNFG().loadLocalizations();
    }

    /**
     * Registers each of the fourteen literals under its id ("1" to "14"); a new literal must be
     * added here too, and reusing an id would replace the earlier entry in the map.
     */
    protected void listAllTextLiterals(Map textLiterals) {
        textLiterals.put(CONF_DIR_NOT_DEFINED.getId(), CONF_DIR_NOT_DEFINED);
        textLiterals.put(CANNOT_CREATE_DEFAULT_CONFIG.getId(), CANNOT_CREATE_DEFAULT_CONFIG);
        textLiterals.put(CANNOT_LOAD_CONFIG.getId(), CANNOT_LOAD_CONFIG);
        textLiterals.put(INVALID_CONFIG.getId(), INVALID_CONFIG);
        textLiterals.put(USER_ID_IS_EMPTY.getId(), USER_ID_IS_EMPTY);
        textLiterals.put(CANT_LOAD_USER_PREF.getId(), CANT_LOAD_USER_PREF);
        textLiterals.put(USER_PREF_CORRUPTED.getId(), USER_PREF_CORRUPTED);
        textLiterals.put(NO_USER_PREF_DATA.getId(), NO_USER_PREF_DATA);
        textLiterals.put(CANT_SAVE_USER_PREF.getId(), CANT_SAVE_USER_PREF);
        textLiterals.put(USING_DEFAULT_CONFIG.getId(), USING_DEFAULT_CONFIG);
        textLiterals.put(FAILED_TO_FIND_CONFIG.getId(), FAILED_TO_FIND_CONFIG);
        textLiterals.put(LOADED_CONFIGURATION_FROM_FILE.getId(), LOADED_CONFIGURATION_FROM_FILE);
        textLiterals.put(LOG_LEVEL_IS_SET_FROM_CONFIG.getId(), LOG_LEVEL_IS_SET_FROM_CONFIG);
        textLiterals.put(INCORRECT_LOG_LEVEL.getId(), INCORRECT_LOG_LEVEL);
    }
}
