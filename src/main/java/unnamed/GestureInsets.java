package unnamed;

import android.view.WindowInsets;

/**
 * Each gesture or tappable inset is converted from platformInsets on first request and then
 * cached. Nothing here resets the caches, so later reads return the first result.
 */
public class GestureInsets extends WindowInsetsImplBase {
    public InsetValues cachedGestureInsets = null;
    public InsetValues cachedMandatoryGestureInsets = null;
    public InsetValues cachedTappableInsets = null;

    public GestureInsets(WindowInsetsWrapper wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
    }

    @Override
    public InsetValues getMandatorySystemGestureInsets() {
        if (this.cachedMandatoryGestureInsets == null) {
            this.cachedMandatoryGestureInsets = InsetValues.fromPlatformInsets(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.cachedMandatoryGestureInsets;
    }

    @Override
    public InsetValues getSystemGestureInsets() {
        if (this.cachedGestureInsets == null) {
            this.cachedGestureInsets = InsetValues.fromPlatformInsets(this.platformInsets.getSystemGestureInsets());
        }
        return this.cachedGestureInsets;
    }

    @Override
    public InsetValues getTappableElementInsets() {
        if (this.cachedTappableInsets == null) {
            this.cachedTappableInsets = InsetValues.fromPlatformInsets(this.platformInsets.getTappableElementInsets());
        }
        return this.cachedTappableInsets;
    }

    /**
     * Stable insets are ignored, and calling this has no effect.
     */
    @Override
    public void setStableInsets(InsetValues insets) {
    }
}
