/*
 * Builds instances whose constructors and field initialisers are skipped, so every field holds its
 * default (0, false or null).
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Allocates an instance without running any constructor, through the runtime's Unsafe.
 */
public final class InstanceAllocator {
    public static final InstanceAllocator INSTANCE = new InstanceAllocator();

    public Object newInstance(Class cls) throws Exception {
        Class unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        // Throws when the runtime lacks sun.misc.Unsafe or its theUnsafe field.
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), cls);
    }
}
