/*
 * Keeps one message: id, level and a text whose {i} markers are filled from a String array.
 * Subclasses build the array with prepareForParameters, fill slots with setParameterValue and pass
 * it to createParametrizedText; text is package-private and non-final so TextLiteralsCollection
 * can swap in a localized text after construction.
 */
package MITI.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


// a message with its id, level and text; {i} in the text stands for parameter i
public class MessageLiteral {

    private static final Pattern PARAMETER = Pattern.compile("\\{(\\d+)\\}");

    private final String id;
    private final String name;
    String text;    // replaced by TextLiteralsCollection.loadLocalizations()
    private final TextLiteralParameter[] params;
    private final String level;
    private final PossibleCause[] causes;

    public MessageLiteral(String id, String name, String text, TextLiteralParameter[] params, String level, PossibleCause[] causes) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.params = params;
        this.level = level;
        this.causes = causes;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLevel() {
        return level;
    }

    public String getGlobalCode() {
        return id;
    }

    protected Object prepareForParameters() {
        return new String[params == null ? 0 : params.length];
    }

    protected void setParameterValue(Object params, int index, String value) {
        ((String[]) params)[index] = value;
    }

    protected String createParametrizedText(Object params) {
        String[] values = (String[]) params;
        Matcher m = PARAMETER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            // A marker with no matching or set value stays as written: for "a {0} b {3}" with
            // values ["x"], the result is "a x b {3}".
            String value = index < values.length && values[index] != null ? values[index] : m.group();
            // quoteReplacement keeps $ and backslashes in a value from being read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
