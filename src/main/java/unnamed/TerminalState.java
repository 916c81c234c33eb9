package unnamed;

/**
 * The state after which a task runs no more.
 */
public class TerminalState extends StateEntry {
}
