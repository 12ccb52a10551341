/*
 * Holds the messages of the MIR document, here only XML_PARSER_INIT, whose text takes one String
 * in place of {0}. When the class is first used, its static block runs loadLocalizations, which
 * looks for a bundle MITI.messages.MIR.MIR and, when it has key "1", swaps in that text, using the
 * map that listAllTextLiterals fills.
 */
package MITI.messages.MIR;

import MITI.util.text.MessageLiteral;
import MITI.util.text.PossibleCause;
import MITI.util.text.TextLiteralParameter;
import MITI.util.text.TextLiteralsCollection;

import java.util.Map;


public class MIRC extends TextLiteralsCollection {
    
    public static final String PREFIX = "MIRC";

    protected String getDocumentId() {
        return "MIR";
    }



    // message literals which take one String parameter
    public static class MessageInstance_String extends    MessageLiteral {
        
        public MessageInstance_String(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
            super(id, name, text, params, level, causes);
        }

        
        public String getGlobalCode() {
            return "MIRC_" + super.getGlobalCode();
        }

        public final String toString(String arg0) {
            Object params = this.prepareForParameters();
            this.setParameterValue(params, 0, arg0);
            return this.createParametrizedText(params);
        }

        public final String getMessage(String arg0) {
            // Example: XML_PARSER_INIT.getMessage("no factory") gives "[MIRC_1] Cannot initialize
            // the XML parser: no factory".
            return "[" + getGlobalCode() + "] " + toString(arg0);
        }
    }//of inner class



    public static final MessageInstance_String  XML_PARSER_INIT = new MessageInstance_String(
        "1", "XML_PARSER_INIT", "Cannot initialize the XML parser: {0}", new TextLiteralParameter[] {
            new TextLiteralParameter("0", "String", "")
        }, "FATAL", null
    );


    // load localizations
    static {
        // Must stay below the literal field: static initializers run in text order, so placed
        // earlier it would put null into the map.
        new MIRC().loadLocalizations();
    }

    protected void listAllTextLiterals(Map textLiterals) {
        textLiterals.put(XML_PARSER_INIT.getId(), XML_PARSER_INIT);
    }
}
