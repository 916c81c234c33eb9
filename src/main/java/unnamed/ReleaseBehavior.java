/*
 * Two end-of-source choices, RELEASE and LOOP, with ordinals 0 and 1.
 */
package unnamed;

/**
 * What a player does at the end of its source: release its engine, or loop.
 */
public enum ReleaseBehavior {
    RELEASE,
    LOOP
}
