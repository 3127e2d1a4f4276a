/*
 * Calls a public method by name through reflection and turns lookup, access and invocation
 * failures into a fallback result.
 */
package com.zaltatro.playerHD.widget;

import java.lang.reflect.InvocationTargetException;

public final class ReflectionUtils {
    /**
     * Finds only a public method that takes no arguments; data is not passed to it but returned
     * when the call fails.
     */
    public static Object invokeMethod(Object instance, String method, Object data) {
        try {
            Object x = instance.getClass().getMethod(method).invoke(instance);
            return x;
        } catch (NoSuchMethodException e) {
            return data;
        } catch (IllegalAccessException e) {
            return data;
        } catch (InvocationTargetException e) {
            return data;
        }
    }

    /**
     * Same lookup with explicit parameter types; on failure the result is null, which cannot be
     * told apart from a method that returned null.
     */
    public static Object invokeMethodWithArgs(Object instance, String method, Class[] parameterTypes, Object... args){
        Object result;
        try {
            result = instance.getClass().getMethod(method, parameterTypes).invoke(instance, args);
        } catch (NoSuchMethodException e) {
            result = null;
        } catch (IllegalAccessException e) {
            result = null;
        } catch (InvocationTargetException e) {
            result = null;
        }
        return result;
    }
}
