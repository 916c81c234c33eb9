package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/**
 * Mode 0 requeries a CursorBackedAdapter's cursor. Mode 1 forwards changes to an ObservedSource.
 * Both modes accept notifications caused by this process.
 */
public final class CursorObserver extends ContentObserver {
    public final int mode;
    public final Object target;

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.mode) {
            case 0:
                CursorBackedAdapter adapter = (CursorBackedAdapter) this.target;
                if (adapter.autoRequery) {
                    Cursor cursor = adapter.cursor;
                    // A null or closed cursor is skipped. dataValid takes the requery result, so a
                    // failed requery marks the data invalid.
                    if (cursor != null && !cursor.isClosed()) {
                        adapter.dataValid = adapter.cursor.requery();
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                ObservedSource source = (ObservedSource) this.target;
                // Without a callback, the change is dropped.
                if (source.callback != null) {
                    source.notifyChanged();
                    return;
                }
                return;
        }
    }

    public CursorObserver(CursorBackedAdapter adapter) {
        // new Handler() binds to the constructing thread's Looper, so that thread must have one.
        // onChange runs there.
        super(new Handler());
        this.mode = 0;
        this.target = adapter;
    }

    public CursorObserver(ObservedSource source, Handler handler) {
        super(handler);
        this.mode = 1;
        this.target = source;
    }
}
