/*
 * Wraps platform insets and always reads them through a GestureInsets bound back to this wrapper.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final WindowInsetsImplBase impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new GestureInsets(this, insets);
    }
}
