// Stand-in for FML's ObfuscationReflectionHelper: finds members by the name given (no remapping here).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
    public static Field findField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // Missing members throw IllegalStateException here, where FML throws
            // UnableToFindFieldException or UnableToFindMethodException.
            throw new IllegalStateException("Unable to find field " + name, e);
        }
    }

    public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Unable to find method " + name, e);
        }
    }
}
