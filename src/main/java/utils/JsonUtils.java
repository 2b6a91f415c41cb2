package utils;

import com.google.gson.Gson;

/**
 * Gson helpers for the JSON pushed by the cameras.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** Parses json into a T; throws JsonSyntaxException on malformed text. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
