/*
 * Pairs a cursor with a CursorObserver that calls back into this adapter.
 */
package unnamed;

import android.database.Cursor;

/**
 * Holds a cursor and watches it, so that a change requeries it when autoRequery is on.
 */
public final class CursorBackedAdapter {
    public final Cursor cursor;
    public final boolean autoRequery;
    public boolean dataValid;

    public CursorBackedAdapter(Cursor cursor, boolean autoRequery) {
        this.cursor = cursor;
        this.autoRequery = autoRequery;
        // A null cursor leaves the data marked invalid and registers no observer.
        this.dataValid = cursor != null;
        if (cursor != null) {
            cursor.registerContentObserver(new CursorObserver(this));
        }
    }
}
