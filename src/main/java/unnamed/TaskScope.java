package unnamed;

/**
 * The scope a repeating task runs in.
 */
public interface TaskScope {
}
