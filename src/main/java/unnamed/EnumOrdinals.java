/*
 * Maps a check kind to its ordinal: kind 1 gives 0, and kind 3 gives 2.
 */
package unnamed;

public final class EnumOrdinals {
    /**
     * Check kinds are numbered from 1 (throw, log, quiet); their ordinals from 0.
     */
    public static int ordinalOf(int kind) {
        return kind - 1;
    }
}
