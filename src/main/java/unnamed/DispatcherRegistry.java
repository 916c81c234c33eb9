package unnamed;

public final class DispatcherRegistry {
    public static final BackgroundDispatcher defaultDispatcher = new BackgroundDispatcher();
}
