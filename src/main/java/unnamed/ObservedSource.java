/*
 * Turns cursor changes into runs of callback on handler's thread.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;

/**
 * Watches a cursor and runs callback on each change, on handler's thread.
 */
public final class ObservedSource {
    public final Runnable callback;

    public ObservedSource(Cursor cursor, Handler handler, Runnable callback) {
        this.callback = callback;
        // Registers the observer on construction; nothing here unregisters it.
        cursor.registerContentObserver(new CursorObserver(this, handler));
    }

    public void notifyChanged() {
        callback.run();
    }
}
