/*
 * Calls a public static method that is looked up by class name and method name through reflection.
 */
package com.ralbetec.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射调用
 */
public class ReflectUtil {

    /**
     * 调用类的静态方法，按参数个数和类型匹配
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        for (Method method : clazz.getMethods()) {
            // Only the name and the number of parameters are compared here: the first public
            // method that getMethods returns with both is invoked, and an argument of another type
            // surfaces as an exception from invoke.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
