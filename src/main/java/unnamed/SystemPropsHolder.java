package unnamed;

/**
 * Read first, so that the system properties are loaded before a dispatcher is chosen.
 */
public final class SystemPropsHolder {
    public static int initMarker;
}
