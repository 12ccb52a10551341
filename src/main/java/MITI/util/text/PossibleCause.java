package MITI.util.text;


// one possible cause of a message, and the action that helps
public class PossibleCause {

    private final String id;
    private final String cause;
    private final String action;

    public PossibleCause(String id, String cause, String action) {
        this.id = id;
        this.cause = cause;
        this.action = action;
    }
}
