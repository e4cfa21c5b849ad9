package com.lanbebex.steel.libutils.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods and constructors by name, for APIs that may be missing on some devices.
 */
public class Reflection {

    /**
     * Looks the method up on the object's class and its supers (public ones first, then declared
     * ones) and calls it.
     */
    public Object invokeMethod(Object owner, String methodName, Class[] argsClass, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = findMethod(owner.getClass(), methodName, argsClass);
        method.setAccessible(true);
        return method.invoke(owner, args);
    }

    /**
     * The parameter types are taken from the arguments, so none of them may be null.
     */
    public Object invokeMethod(Object owner, String methodName, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class[] argsClass = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            argsClass[i] = args[i].getClass();
        }
        return invokeMethod(owner, methodName, argsClass, args);
    }

    public Object newInstance(String className, Class[] argsClass, Object[] args)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        Constructor<?> constructor = Class.forName(className).getConstructor(argsClass);
        return constructor.newInstance(args);
    }

    private Method findMethod(Class<?> clazz, String methodName, Class[] argsClass) throws NoSuchMethodException {
        try {
            return clazz.getMethod(methodName, argsClass);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(methodName, argsClass);
                } catch (NoSuchMethodException ignored) {
                    // try the super class
                }
            }
            throw e;
        }
    }
}
