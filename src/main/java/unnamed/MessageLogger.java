package unnamed;

/**
 * Where a check's messages go.
 */
public interface MessageLogger {
}
