/*
 * Holds the messages of the SfCommon document: SERVICE_ISNT_INITIALIZED without parameters and
 * UNKNOWN_SERVICE with one String. Each nested class prefixes the numeric id with "SFCM_" to form
 * the global code, and getMessage puts that code in brackets before the text. When the class is
 * initialized, the static block lets loadLocalizations replace texts from a bundle
 * MITI.messages.SfCommon.SfCommon under ids "1" and "2", if that bundle exists.
 */
package MITI.messages.SfCommon;

import MITI.util.text.MessageLiteral;
import MITI.util.text.PossibleCause;
import MITI.util.text.TextLiteralParameter;
import MITI.util.text.TextLiteralsCollection;

import java.util.Map;


public class SFCM extends TextLiteralsCollection {
    
    public static final String PREFIX = "SFCM";

    protected String getDocumentId() {
        return "SfCommon";
    }



    // message literals which don't have any parameters
    public static class MessageInstance extends    MessageLiteral {

        public MessageInstance(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        

        public String getGlobalCode() {
            return "SFCM_" + super.getGlobalCode();
        }

        

        /**
         * Gives the stored text with no substitution, so a localized text is used exactly as
         * loaded.
         */
        public final String toString() {
            return this.getText();
        }

        public final String getMessage() {
            return "[" + getGlobalCode() + "] " + toString();
        }
    }//of inner class



    public static final MessageInstance  SERVICE_ISNT_INITIALIZED = new MessageInstance(
        "1", "SERVICE_ISNT_INITIALIZED", "Service is not initialized.", null, "ERROR", null
    );



    // message literals which take one String parameter
    public static class MessageInstance_String extends    MessageLiteral {
        
        public MessageInstance_String(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        
        public String getGlobalCode() {
            return "SFCM_" + super.getGlobalCode();
        }

        /**
         * Fills slot 0 of a fresh array and substitutes it for {0}; "OtherRequest" turns the text
         * into "Unknown service: OtherRequest".
         */
        public final String toString(String arg0) {
            Object params = this.prepareForParameters();
            this.setParameterValue(params, 0, arg0);
            return this.createParametrizedText(params);
        }

        public final String getMessage(String arg0) {
            return "[" + getGlobalCode() + "] " + toString(arg0);
        }
    }//of inner class



    public static final MessageInstance_String  UNKNOWN_SERVICE = new MessageInstance_String(
        "2", "UNKNOWN_SERVICE", "Unknown service: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "ERROR", null
    );


    // load localizations
    static {
        // Runs after both literal fields are set, since static initializers run in text order and
        // listAllTextLiterals reads them.
        new SFCM().loadLocalizations();
    }

    protected void listAllTextLiterals(Map textLiterals) {
        textLiterals.put(SERVICE_ISNT_INITIALIZED.getId(), SERVICE_ISNT_INITIALIZED);
        textLiterals.put(UNKNOWN_SERVICE.getId(), UNKNOWN_SERVICE);
    }
}
