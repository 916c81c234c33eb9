/*
 * Turns one element into text inside CollectionUtils.joinToString.
 */
package unnamed;

/**
 * The element step of joinToString.
 */
public final class RecordAccess {
    /**
     * The formatter's text is appended when there is a formatter, otherwise the element's own.
     */
    public static void appendElement(StringBuilder builder, Object element, DeviceNameFormatter formatter) {
        // With no formatter, a null element appends "null".
        builder.append(formatter != null ? formatter.invoke(element) : String.valueOf(element));
    }
}
