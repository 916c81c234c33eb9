package unnamed;

/**
 * The base of the state records.
 */
public class StateRecordBase {
}
