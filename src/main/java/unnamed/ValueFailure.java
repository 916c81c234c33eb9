package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;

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
        Object value = this.value;
        // Ordinal 0 rethrows, 1 logs the tag and value, and 2 returns null. Any other ordinal
        // throws UnmatchedBranchException.
        int o = EnumOrdinals.ordinalOf(this.kind);
        if (o == 0) {
            // rethrow always throws by itself. The outer throw only ends the branch.
            throw ValueFailure.<RuntimeException>rethrow(this.failure);
        }
        if (o != 1) {
            if (o == 2) {
                return null;
            }
            throw new UnmatchedBranchException();
        }
        value.getClass();
        Log.d("vz", this.tag + " value: " + value);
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

    public ValueFailure(Object value, String tag, MessageLogger logger, int i) {
        super(0);
        value.getClass();
        // A kind of 0 is rejected with a NullPointerException.
        if (i == 0) {
            throw null;
        }
        this.value = value;
        this.tag = tag;
        this.kind = i;
        ValueCheckException exception = new ValueCheckException(tag + " value: " + value);
        StackTraceElement[] stackTrace = exception.getStackTrace();
        stackTrace.getClass();
        // keep only the last (length - 2) stack frames
        int length = stackTrace.length - 2;
        // The two innermost frames, stackTrace[0] and [1], are dropped. With 10 frames, indices 2
        // to 9 are kept. With fewer than 3 frames, the trace is left empty.
        if (length < 0) {
            length = 0;
        }
        Collection collection = EmptyListHolder.INSTANCE;
        if (length < 0) {
            ArgumentErrors.countError("Requested element count ", length, " is less than zero.");
            throw null;
        }
        if (length != 0) {
            int length2 = stackTrace.length;
            if (length < length2) {
                // With 3 frames, only the outermost one remains.
                if (length == 1) {
                    collection = LangUtils.listOf(stackTrace[stackTrace.length - 1]);
                } else {
                    LangUtils.checkRange(length2, stackTrace.length);
                    Object[] copyOfRange = Arrays.copyOfRange(stackTrace, stackTrace.length - length, stackTrace.length);
                    copyOfRange.getClass();
                    collection = Arrays.asList(copyOfRange);
                    collection.getClass();
                }
            } else {
                int length3 = stackTrace.length;
                if (length3 != 0) {
                    if (length3 != 1) {
                        collection = Arrays.asList(Arrays.copyOf(stackTrace, stackTrace.length));
                        collection.getClass();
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
