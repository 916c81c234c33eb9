package unnamed;

/**
 * The condition a checked value must meet.
 */
public interface ValuePredicate {
}
