package unnamed;

/**
 * One state a task can be in.
 */
public class StateEntry {
}
