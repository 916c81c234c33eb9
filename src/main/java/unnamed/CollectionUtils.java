/*
 * Builds a string from any Iterable, delegating each element's text to RecordAccess.
 */
package unnamed;

public final class CollectionUtils {
    /**
     * Joins the formatted elements with sep between them. A null prefix or postfix stands for "";
     * defaults marks which arguments the caller left at their defaults.
     */
    public static String joinToString(Iterable items, CharSequence sep, CharSequence prefix, CharSequence postfix, DeviceNameFormatter formatter, int defaults) {
        // The prefix seeds the builder; empty items therefore give prefix followed by postfix.
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            // The separator goes before every element but the first. For example, [a, b] with ",
            // ", "[" and "]" gives "[a, b]".
            if (++count > 1) {
                builder.append(sep);
            }
            RecordAccess.appendElement(builder, item, formatter);
        }
        builder.append(postfix == null ? "" : postfix);
        return builder.toString();
    }
}
