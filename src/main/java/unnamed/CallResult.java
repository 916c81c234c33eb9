/*
 * The answer to one channel call: either a value, or a report that the method is not handled.
 */
package unnamed;

public interface CallResult {
    void success(Object value);

    void notImplemented();
}
