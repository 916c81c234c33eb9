/*
 * Formats a constructor's signature for messages.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ReflectionUtils {
    /**
     * The declaring class's name with the parameter types, such as "a.B(int, java.lang.String)".
     */
    public static String constructorToString(Constructor constructor) {
        StringBuilder builder = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        // A constructor with no parameters gives "a.B()".
        for (int i = 0; i < types.length; i++) {
            builder.append(i > 0 ? ", " : "").append(types[i].getName());
        }
        return builder.append(')').toString();
    }
}
