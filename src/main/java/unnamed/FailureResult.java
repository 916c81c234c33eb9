/*
 * Marks a failed result; LangUtils.throwOnFailure rethrows the exception it holds.
 */
package unnamed;

/**
 * A result that failed: it holds what was thrown in place of a value.
 */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
