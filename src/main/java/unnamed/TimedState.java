package unnamed;

/**
 * This adds only a mutable timestamp to the base state record.
 */
public final class TimedState extends StateRecordBase {
    public long timestamp;
}
