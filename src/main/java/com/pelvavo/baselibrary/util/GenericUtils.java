package com.pelvavo.baselibrary.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class GenericUtils {

    private GenericUtils() {
    }

    /**
     * The class given as type argument number index to the nearest generic superclass of obj, or
     * null when there is none.
     */
    public static Class getGenericClass(Object obj, int index) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    return arg instanceof Class ? (Class) arg : null;
                }
            }
        }
        return null;
    }
}
