/*
 * Gives static JSON conversion through one shared ObjectToJson and one JsonToObject; both methods
 * catch any exception, print its stack trace, and return "" or null instead of throwing.
 */
package com.galravex.lib.network.urlhttp;

/**
 * Json 与实体类转换
 */
public class JsonConverter {

    private static final ObjectToJson objectToJson = new ObjectToJson();

    private static final JsonToObject jsonToObject = new JsonToObject();

    public static String objectToJson(Object object) {
        try {
            return objectToJson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <T> T jsonToObject(String json, TypeReference<T> typeReference) {
        try {
            return jsonToObject.toObject(json, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
