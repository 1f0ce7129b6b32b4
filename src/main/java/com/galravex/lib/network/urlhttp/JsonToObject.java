/*
 * Turns Json text into instances of a target type, including generic types captured by a
 * TypeReference. toObject checks the text and the target, parses one value with the org.json
 * tokener, and hands it to toValue, which recurses through arrays, collections, maps and beans by
 * reflection. A map from type-variable names to actual types is passed down the recursion, so a
 * field declared as T or List<T> is built as the type bound at the enclosing generic class; names
 * that cannot be found become Object.
 */
package com.galravex.lib.network.urlhttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Json 转实体类
 */
class JsonToObject {

    @SuppressWarnings("unchecked")
    <T> T toObject(String json, TypeReference<T> typeReference) throws Exception {
        if (HttpUtil.isEmpty(json)) throw new IllegalArgumentException(HttpConstant.EXCEPTION_MSG_JSON_EMPTY);
        // A target that the base-type check accepts is refused, because the top-level text must be
        // a Json object or array.
        if (JsonObjectUtil.isBaseType(JsonObjectUtil.getClazz(typeReference.type))) {
            throw new IllegalArgumentException(HttpConstant.EXCEPTION_MSG_BASE_TYPE_DESERIALIZED);
        }
        String text = json.trim();
        // Checked after trimming, so leading whitespace is allowed; text opening with anything but
        // a brace or bracket, such as name=Ann, is refused.
        if (!text.startsWith("{") && !text.startsWith("[")) {
            throw new IllegalArgumentException(HttpConstant.EXCEPTION_MSG_JSON_FORMAT_INCORRECT);
        }
        return (T) toValue(new JSONTokener(text).nextValue(), typeReference.type, null);
    }

    /**
     * 按类型转换 Json 值，genericTypes 为外层类型的泛型参数
     */
    private Object toValue(Object value, Type type, Map<String, Type> genericTypes) throws Exception {
        if (JSONObject.NULL.equals(value)) return null;
        type = resolve(type, genericTypes);
        Class<?> clazz = JsonObjectUtil.getClazz(type);
        // An Object target, or a type variable that could not be resolved, keeps the plain
        // structure: objects become Maps, arrays become Lists and scalars pass through.
        if (clazz == Object.class) {
            if (value instanceof JSONObject) return ((JSONObject) value).toMap();
            return value instanceof JSONArray ? ((JSONArray) value).toList() : value;
        }
        if (JsonObjectUtil.isBaseType(clazz)) return toBaseType(String.valueOf(value), clazz);
        if (clazz.isArray()) {
            // A generic component such as T[] keeps its type variable so each element is resolved
            // in the recursive call, while the array itself is created with the resolved class.
            Type componentType = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : clazz.getComponentType();
            JSONArray jsonArray = (JSONArray) value;
            Object array = Array.newInstance(JsonObjectUtil.getClazz(resolve(componentType, genericTypes)), jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                Array.set(array, i, toValue(jsonArray.get(i), componentType, genericTypes));
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(clazz)) {
            // The element type is the collection's E argument, which may itself be a variable such
            // as T; the outer genericTypes passed down then resolve it, so List<T> inside
            // Result<User> yields Users.
            Type itemType = typeArgument(JsonObjectUtil.getGenericType(type), "E");
            List<Object> list = new ArrayList<>();
            for (Object item : (JSONArray) value) list.add(toValue(item, itemType, genericTypes));
            return list;
        }
        JSONObject jsonObject = (JSONObject) value;
        if (Map.class.isAssignableFrom(clazz)) {
            Type valueType = typeArgument(JsonObjectUtil.getGenericType(type), "V");
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : jsonObject.keySet()) {
                map.put(key, toValue(jsonObject.get(key), valueType, genericTypes));
            }
            return map;
        }
        Object object = clazz.getDeclaredConstructor().newInstance();
        // Bindings of this bean's own type arguments, used for all of its fields in place of the
        // outer ones.
        Map<String, Type> fieldGenericTypes = JsonObjectUtil.getGenericType(type);
        for (Field field : clazz.getDeclaredFields()) {
            String name = field.getName();
            // Static fields, keys absent from the Json and explicit Json nulls are skipped,
            // leaving the field at its initial value.
            if (Modifier.isStatic(field.getModifiers()) || jsonObject.isNull(name)) continue;
            Method setter;
            try {
                // The setter must be public, be named set plus the capitalised field name and take
                // exactly the field's declared type; a field without one is left untouched.
                setter = clazz.getMethod("set" + JsonObjectUtil.capitalizeName(name), field.getType());
            } catch (NoSuchMethodException e) {
                continue;
            }
            setter.invoke(object, toValue(jsonObject.get(name), field.getGenericType(), fieldGenericTypes));
        }
        return object;
    }

    /**
     * 用外层类型的泛型参数替换类型变量，无法替换时为 Object
     */
    private Type resolve(Type type, Map<String, Type> genericTypes) {
        // TypeVariable.toString gives the variable's name, such as T, which is the key into
        // genericTypes.
        return type instanceof TypeVariable ? typeArgument(genericTypes, type.toString()) : type;
    }

    /**
     * 获取指定名称的泛型参数，没有时为 Object
     */
    private Type typeArgument(Map<String, Type> genericTypes, String name) {
        Type actual = genericTypes == null ? null : genericTypes.get(name);
        return actual == null ? Object.class : actual;
    }

    /**
     * 将 Json 值转换为基本类型
     */
    private Object toBaseType(String text, Class<?> clazz) {
        if (clazz == String.class) return text;
        if (clazz == char.class || clazz == Character.class) return text.charAt(0);
        if (clazz == boolean.class || clazz == Boolean.class) return Boolean.valueOf(text);
        // Parsed as BigDecimal and then narrowed, so "1.9" read as an int gives 1; non-numeric
        // text throws NumberFormatException, and any class not matched above ends as a byte.
        BigDecimal number = new BigDecimal(text);
        if (clazz == int.class || clazz == Integer.class) return number.intValue();
        if (clazz == long.class || clazz == Long.class) return number.longValue();
        if (clazz == double.class || clazz == Double.class) return number.doubleValue();
        if (clazz == float.class || clazz == Float.class) return number.floatValue();
        if (clazz == short.class || clazz == Short.class) return number.shortValue();
        return number.byteValue();
    }
}
