/*
 * Names two player kinds, MEDIA_PLAYER and LOW_LATENCY, with ordinals 0 and 1.
 */
package unnamed;

public enum PlayerKind {
    MEDIA_PLAYER,
    LOW_LATENCY
}
