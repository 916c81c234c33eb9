package unnamed;

public final class ArgumentErrors {
    public static void countError(String before, int count, String after) {
        throw new IllegalArgumentException(before + count + after);
    }
}
