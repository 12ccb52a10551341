package MITI.util.text;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;


// a set of message literals whose texts may be localized by a resource bundle
public abstract class TextLiteralsCollection {

    protected abstract String getDocumentId();

    protected abstract void listAllTextLiterals(Map textLiterals);

    /**
     * Gives each literal the text that the bundle <package>.<document id> holds under its id,
     * for the default locale; without a bundle the texts stay as written.
     */
    protected void loadLocalizations() {
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(getClass().getPackage().getName() + "." + getDocumentId());
        }
        catch (MissingResourceException ex) {
            return;
        }

        Map<String, MessageLiteral> textLiterals = new HashMap<String, MessageLiteral>();
        listAllTextLiterals(textLiterals);
        for (MessageLiteral literal : textLiterals.values()) {
            if (bundle.containsKey(literal.getId())) {
                literal.text = bundle.getString(literal.getId());
            }
        }
    }
}
