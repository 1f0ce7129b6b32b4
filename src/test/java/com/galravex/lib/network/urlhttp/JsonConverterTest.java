/*
 * Checks JsonConverter in both directions using a User bean whose getters and setters cover only
 * some of its fields, and a generic Result<T>. The accessors decide the outcome: only fields with
 * a matching getter are written, only fields with a matching setter are read, and bad input is
 * expected to come back as null.
 */
package com.galravex.lib.network.urlhttp;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class JsonConverterTest {

    public static class User {
        private String name;
        private int age;
        private boolean admin;
        private double score;
        private List<String> tags;
        private int[] codes;
        private Map<String, Object> extra;
        private User friend;
        /**
         * The accessor is secret() rather than getSecret and there is no setter, so this field is
         * never written to Json and still holds "kept" after reading.
         */
        private String secret = "kept";

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public boolean getAdmin() { return admin; }
        public double getScore() { return score; }
        public List<String> getTags() { return tags; }
        public int[] getCodes() { return codes; }
        public void setCodes(int[] codes) { this.codes = codes; }
        public Map<String, Object> getExtra() { return extra; }
        public User getFriend() { return friend; }
        public String secret() { return secret; }
    }

    /**
     * T is bound by the TypeReference, so data and the elements of items are both built as User
     * when read as Result<User>.
     */
    public static class Result<T> {
        private int code;
        private T data;
        private List<T> items;

        public void setCode(int code) { this.code = code; }
        public void setData(T data) { this.data = data; }
        public void setItems(List<T> items) { this.items = items; }
    }

    @Test
    public void objectToJson() {
        User user = new User();
        user.name = "Ann";
        user.age = 30;
        user.admin = true;
        user.score = 1.5;
        user.tags = Arrays.asList("a", "b");
        user.codes = new int[]{1, 2};
        // A Character value, expected to come out as the string "c".
        user.extra = Collections.<String, Object>singletonMap("k", 'c');
        user.friend = new User();
        user.friend.name = "Bob";
        JSONObject json = new JSONObject(JsonConverter.objectToJson(user));
        assertEquals("Ann", json.getString("name"));
        assertEquals(30, json.getInt("age"));
        assertTrue(json.getBoolean("admin"));
        assertEquals(1.5, json.getDouble("score"), 0);
        assertEquals("[\"a\",\"b\"]", json.getJSONArray("tags").toString());
        assertEquals("[1,2]", json.getJSONArray("codes").toString());
        assertEquals("c", json.getJSONObject("extra").getString("k"));
        assertEquals("Bob", json.getJSONObject("friend").getString("name"));
        // The friend's unset tags list is written as Json null rather than left out.
        assertTrue(json.getJSONObject("friend").isNull("tags"));
        assertFalse(json.has("secret"));
        // A null object is expected to give an empty string instead of an exception.
        assertEquals("", JsonConverter.objectToJson(null));
    }

    @Test
    public void jsonToGenericObject() {
        // Reading fills age and codes through their setters, turns the [4,5] array into an int[],
        // and ignores the secret key because User has no setSecret.
        Result<User> result = JsonConverter.jsonToObject(
                "{\"code\":7,\"data\":{\"name\":\"Ann\",\"age\":30,\"codes\":[4,5],\"secret\":\"x\"},\"items\":[{\"name\":\"Bob\"}]}",
                new TypeReference<Result<User>>() {});
        assertEquals(7, result.code);
        assertEquals("Ann", result.data.name);
        assertEquals(30, result.data.age);
        assertEquals("kept", result.data.secret);
        assertArrayEquals(new int[]{4, 5}, result.data.codes);
        assertEquals("Bob", result.items.get(0).name);
    }

    @Test
    public void jsonToListAndMap() {
        // The leading space is trimmed away before the bracket check.
        List<User> users = JsonConverter.jsonToObject(" [{\"name\":\"Ann\"},{\"age\":5}]", new TypeReference<List<User>>() {});
        assertEquals("Ann", users.get(0).name);
        assertEquals(5, users.get(1).age);
        Map<String, Object> map = JsonConverter.jsonToObject("{\"a\":{\"b\":1},\"c\":[1,\"x\"]}",
                new TypeReference<Map<String, Object>>() {});
        // With Object values, nested Json stays as plain Maps and Lists.
        assertEquals("{a={b=1}, c=[1, x]}", map.toString());
    }

    @Test
    public void badJsonGivesNull() {
        // Empty text, an Integer target and text that is neither an object nor an array each yield
        // null.
        assertNull(JsonConverter.jsonToObject("", new TypeReference<User>() {}));
        assertNull(JsonConverter.jsonToObject("{}", new TypeReference<Integer>() {}));
        assertNull(JsonConverter.jsonToObject("name=Ann", new TypeReference<User>() {}));
    }
}
