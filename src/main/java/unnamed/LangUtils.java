/*
 * Gathers small helpers: null-safe equality, failure rethrowing, singleton lists and a range
 * check.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LangUtils {
    public static boolean areEqual(Object a, Object b) {
        // Null-safe: two nulls are equal.
        return Objects.equals(a, b);
    }

    /**
     * A FailureResult throws the exception it holds. Any other value passes.
     */
    public static void throwOnFailure(Object value) {
        if (value instanceof FailureResult) {
            // The rethrow trick lets a checked exception escape without a throws clause; the throw
            // keyword only satisfies the compiler, as rethrow never returns.
            throw LangUtils.<RuntimeException>rethrow(((FailureResult) value).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static List listOf(Object element) {
        // The list is immutable and holds just this one element, which may be null.
        return Collections.singletonList(element);
    }

    public static void checkRange(int toIndex, int size) {
        // toIndex equal to size passes: (5, 5) is accepted, while (6, 5) throws.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
