package unnamed;

/**
 * The default dispatcher for work off the main thread.
 */
public final class BackgroundDispatcher {
}
