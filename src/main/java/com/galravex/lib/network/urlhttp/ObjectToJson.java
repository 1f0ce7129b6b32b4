/*
 * Converts an object graph into Json text: toJsonValue maps nulls, base types, arrays,
 * collections, maps and beans onto org.json values recursively, and toJson renders the result with
 * JSONObject.valueToString. A null top-level object is rejected first.
 */
package com.galravex.lib.network.urlhttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * 实体类转 Json
 */
class ObjectToJson {

    String toJson(Object object) throws Exception {
        HttpUtil.checkThrowNullPointException(object, HttpConstant.EXCEPTION_MSG_OBJECT_NULL);
        return JSONObject.valueToString(toJsonValue(object));
    }

    /**
     * 将对象转换为 Json 值
     */
    private Object toJsonValue(Object object) throws Exception {
        if (object == null) return JSONObject.NULL;
        Class<?> clazz = object.getClass();
        // Characters become one-letter strings; other base values are stored as they are.
        if (JsonObjectUtil.isBaseType(clazz)) return object instanceof Character ? object.toString() : object;
        // Collections are turned into arrays so that both go through the array branch below.
        if (object instanceof Collection) object = ((Collection<?>) object).toArray();
        if (object.getClass().isArray()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0, len = Array.getLength(object); i < len; i++) {
                jsonArray.put(toJsonValue(Array.get(object, i)));
            }
            return jsonArray;
        }
        JSONObject jsonObject = new JSONObject();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys are stringified with String.valueOf, so a null key becomes "null".
                jsonObject.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return jsonObject;
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            Method getter;
            try {
                // Only fields with a public no-argument getter named get plus the capitalised
                // field name are written; a field whose accessor is named any other way is left
                // out.
                getter = clazz.getMethod("get" + JsonObjectUtil.capitalizeName(field.getName()));
            } catch (NoSuchMethodException e) {
                continue;
            }
            jsonObject.put(field.getName(), toJsonValue(getter.invoke(object)));
        }
        return jsonObject;
    }
}
