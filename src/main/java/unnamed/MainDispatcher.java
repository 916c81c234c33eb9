package unnamed;

public abstract class MainDispatcher {
    /**
     * The dispatcher is chosen once, when the class loads.
     */
    public static final DelayScheduler main;

    static {
        int i = SystemPropsHolder.initMarker;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        DelayScheduler delay;
        // Unless the property parses as true, FallbackExecutor is used. When it is true, the
        // loaded main dispatcher is used if there is one.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            BackgroundDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainThreadDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            delay = mainDispatcher;
            MainThreadDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        main = delay;
    }
}
