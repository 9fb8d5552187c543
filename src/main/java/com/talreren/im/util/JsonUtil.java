/*
 * Wraps Gson to write and read the IM packet JSON, and turns every exception into a printed stack
 * trace and a null result. Three Gson instances share the same writing path: a plain one, one that
 * drops the local body field and one that drops the token and sign fields. parseTotal and
 * extractBody read a whole packet, giving its head and the raw body text.
 */
package com.talreren.im.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.b.message.BaseMessage;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Gson for the IM packets: head and body JSON. Parsing failures give null.
 */
public class JsonUtil {

    /**
     * Used for every read, so fields left out by the excluding instances are still read from
     * incoming JSON.
     */
    private static final Gson GSON = new Gson();
    /**
     * Leaves out the local copy of a message body, which is not part of the packet.
     */
    private static final Gson GSON_WITHOUT_LOCAL_BODY = excluding("__localBody");
    private static final Gson GSON_WITHOUT_SECRETS = excluding("token", "sign");

    /**
     * Fields are matched by name only, whatever class declares them, so a field named token or
     * sign is dropped at every depth of the written object graph. shouldSkipClass returning false
     * keeps every type.
     */
    private static Gson excluding(final String... names) {
        final List<String> excluded = Arrays.asList(names);
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return excluded.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    public static String toJson(Object object) {
        return toJson(GSON, object);
    }

    public static String toJsonExcludingBody(Object object) {
        return toJson(GSON_WITHOUT_LOCAL_BODY, object);
    }

    public static String toJsonExcludingTokenAndSign(Object object) {
        return toJson(GSON_WITHOUT_SECRETS, object);
    }

    /**
     * A serialization failure gives null rather than an exception, so callers must check for null
     * before sending.
     */
    private static String toJson(Gson gson, Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A malformed JSON string or a type mismatch gives null, and so does a null json string,
     * because Gson returns null for it.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object fromJson2(String json, Type type) {
        return fromJson(json, type);
    }

    /**
     * The cast to Type selects the Type overload, so the result comes back as a plain Object.
     */
    public static Object fromJsonWithType(String json, Class<?> clazz) {
        return fromJson(json, (Type) clazz);
    }

    /**
     * A whole packet as a DataMessage: its head, and the packet's JSON as totalJson.
     */
    public static DataMessage parseTotal(String json) {
        // Only the head is used from this parse, so a body that does not fit BaseMessage's body
        // field can still be reached through totalJson.
        BaseMessage message = fromJson(json, BaseMessage.class);
        if (message == null) {
            return null;
        }
        DataMessage dataMessage = new DataMessage(message.getHead());
        dataMessage.totalJson = json;
        return dataMessage;
    }

    /**
     * The body of a packet as JSON text, or null when it has none.
     */
    public static String extractBody(String json) {
        // For {"head":{},"body":{"a":1}} this returns {"a":1}. A string body "x" comes back with
        // its quotes, as "x". A missing or null body gives null, and so does text that is not a
        // JSON object.
        try {
            JsonElement body = JsonParser.parseString(json).getAsJsonObject().get("body");
            return body == null || body.isJsonNull() ? null : body.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
