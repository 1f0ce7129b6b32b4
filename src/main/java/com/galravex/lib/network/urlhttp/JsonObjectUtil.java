/*
 * Reflection helpers for JSON mapping that turn generic Types into runtime classes, detect
 * primitive, wrapper and String classes, pair type-variable names with actual type arguments, and
 * capitalize property names; getGenericType uses getClazz to find the raw class whose declared
 * type parameters it pairs with the arguments.
 */
package com.galravex.lib.network.urlhttp;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * 与实体类有关方法封装类
 */
class JsonObjectUtil {

    /**
     * 获取实际类型
     */
    protected static Class<?> getClazz(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof GenericArrayType) {
            // A generic array such as List<String>[] becomes List[].class, found by building a
            // zero-length array of the component's class.
            return Array.newInstance(getClazz(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof ParameterizedType) {
            return getClazz(((ParameterizedType) type).getRawType());
        } else {
            // Type variables and wildcards have no single class, so they all resolve to
            // Class.class.
            return Class.class;
        }
    }

    /**
     * 是否为基本类型（包含包装类型）
     */
    protected static boolean isBaseType(Class<?> c) {
        return c != null && (c.isPrimitive() || String.class.isAssignableFrom(c)
                || Integer.class.isAssignableFrom(c) || Boolean.class.isAssignableFrom(c)
                || Double.class.isAssignableFrom(c) || Float.class.isAssignableFrom(c)
                || Character.class.isAssignableFrom(c) || Short.class.isAssignableFrom(c)
                || Long.class.isAssignableFrom(c) || Byte.class.isAssignableFrom(c)
        );
    }

    /**
     * 获取Type对应的泛型参数，Map形式返回
     */
    protected static Map<String, Type> getGenericType(Type type) {

        if (type == null) return null;
        Type[] actualTypeArguments = null;
        TypeVariable<?>[] typeParameters = null;

        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            actualTypeArguments = parameterizedType.getActualTypeArguments();
            typeParameters = getClazz(parameterizedType).getTypeParameters();
        } else if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            return getGenericType(genericArrayType.getGenericComponentType());
        }

        // Returns null for plain classes and wildcards, and when the argument and parameter counts
        // differ.
        if (actualTypeArguments == null || typeParameters == null || actualTypeArguments.length != typeParameters.length)
            return null;

        Map<String, Type> genericTypeMap = new HashMap<>();
        for (int i = 0, len = actualTypeArguments.length; i < len; i++) {
            // Keys are type-variable names: for Map<String, Integer>, Map's parameters K and V
            // give {K=String, V=Integer}.
            genericTypeMap.put(typeParameters[i].toString(), actualTypeArguments[i]);
        }

        return genericTypeMap;
    }

    /**
     * 将属性名字符串首字母大写
     */
    protected static String capitalizeName(String name) {
        // Null or empty names come back unchanged; otherwise "name" becomes "Name".
        if (HttpUtil.isEmpty(name)) return name;
        char[] cs = name.toCharArray();
        cs[0] = Character.toUpperCase(cs[0]);
        return String.valueOf(cs);
    }
}
