/*
 * An unchecked exception that carries only the message it is given.
 */
package unnamed;

public final class ValueCheckException extends RuntimeException {
    public ValueCheckException(String message) {
        super(message);
    }
}
