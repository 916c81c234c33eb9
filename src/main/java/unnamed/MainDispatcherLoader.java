/*
 * Creates one MainThreadDispatcher on the main looper when the class loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainDispatcherLoader {
    public static final MainThreadDispatcher dispatcher = new MainThreadDispatcher(new Handler(Looper.getMainLooper()));
}
