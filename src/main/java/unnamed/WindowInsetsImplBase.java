/*
 * Binds a wrapper to the platform insets it was built from. Subclasses turn those platform insets
 * into InsetValues for the gesture and tappable-element getters, and take stable insets through
 * setStableInsets.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Reads a wrapper's insets from the platform's WindowInsets.
 */
public abstract class WindowInsetsImplBase {
    public final WindowInsetsWrapper wrapper;
    public final WindowInsets platformInsets;

    public WindowInsetsImplBase(WindowInsetsWrapper wrapper, WindowInsets platformInsets) {
        this.wrapper = wrapper;
        this.platformInsets = platformInsets;
    }

    public abstract InsetValues getMandatorySystemGestureInsets();

    public abstract InsetValues getSystemGestureInsets();

    public abstract InsetValues getTappableElementInsets();

    public abstract void setStableInsets(InsetValues insets);
}
