package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * This holds a failed check. kind decides whether evaluate rethrows the saved exception, logs the
 * value, or returns null.
 */
public final class ValueFailure extends CheckedValue {
    public final Object value;
    public final int kind;
    public final String tag;
    public final ValueCheckException failure;

    @Override
    public final Object evaluate() {
        // Ordinal 0 rethrows, 1 logs the tag and value, and 2 returns null. Any other ordinal
        // throws UnmatchedBranchException.
        int ordinal = EnumOrdinals.ordinalOf(this.kind);
        if (ordinal == 0) {
            // rethrow always throws by itself. The outer throw only ends the branch.
            throw ValueFailure.<RuntimeException>rethrow(this.failure);
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                return null;
            }
            throw new UnmatchedBranchException();
        }
        Log.d("vz", this.tag + " value: " + this.value);
        return null;
    }

    // throws the stored exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked ones included, leaves here unchanged.
        throw (T) thrown;
    }

    @Override
    public final CheckedValue withTag(String tag, ValuePredicate predicate) {
        // Tagging a failure again returns this instance. The new tag and predicate are ignored.
        return this;
    }

    public ValueFailure(Object value, String tag, MessageLogger logger, int kind) {
        super(0);
        Objects.requireNonNull(value);
        // A kind of 0 is rejected with a NullPointerException.
        if (kind == 0) {
            throw null;
        }
        this.value = value;
        this.tag = tag;
        this.kind = kind;
        ValueCheckException exception = new ValueCheckException(tag + " value: " + value);
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // keep only the last (length - 2) stack frames
        int count = stackTrace.length - 2;
        // The two innermost frames, stackTrace[0] and [1], are dropped. With 10 frames, indices 2
        // to 9 are kept. With fewer than 3 frames, the trace is left empty.
        if (count < 0) {
            count = 0;
        }
        Collection collection = EmptyListHolder.INSTANCE;
        if (count != 0) {
            int frameCount = stackTrace.length;
            if (count < frameCount) {
                // With 3 frames, only the outermost one remains.
                if (count == 1) {
                    collection = LangUtils.listOf(stackTrace[stackTrace.length - 1]);
                } else {
                    LangUtils.checkRange(frameCount, stackTrace.length);
                    Object[] copyOfRange = Arrays.copyOfRange(stackTrace, stackTrace.length - count, stackTrace.length);
                    collection = Arrays.asList(copyOfRange);
                }
            } else {
                if (frameCount != 0) {
                    if (frameCount != 1) {
                        collection = Arrays.asList(Arrays.copyOf(stackTrace, stackTrace.length));
                    } else {
                        collection = LangUtils.listOf(stackTrace[0]);
                    }
                }
            }
        }
        // The trimmed frames replace the exception's own trace before it is stored.
        exception.setStackTrace((StackTraceElement[]) collection.toArray(new StackTraceElement[0]));
        this.failure = exception;
    }
}
