package unnamed;

public abstract class MainDispatcher {
    /**
     * The dispatcher is chosen once, when the class loads.
     */
    public static final DelayScheduler main;

    static {
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        DelayScheduler delay;
        // Unless the property parses as true, FallbackExecutor is used. When it is true, the
        // loaded main dispatcher is used if there is one.
        if (property == null || !Boolean.parseBoolean(property)) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            delay = MainDispatcherLoader.dispatcher;
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        main = delay;
    }
}
