/*
 * Gives the one shared value that a block with no result returns.
 */
package unnamed;

/**
 * The value of a block that returns nothing.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
