/*
 * Base of a value whose check outcome is recorded as an int state. Subclasses decide what evaluate
 * returns and what withTag builds.
 */
package unnamed;

/**
 * A value that passed or failed a check. evaluate() gives the value, or handles the failure.
 */
public abstract class CheckedValue {
    public final int state;

    public CheckedValue(int state) {
        this.state = state;
    }

    public abstract Object evaluate();

    /**
     * Returns a CheckedValue carrying the tag and predicate; this value keeps its own state.
     */
    public abstract CheckedValue withTag(String tag, ValuePredicate predicate);
}
