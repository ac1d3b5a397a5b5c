/*
 * Wraps one shared Gson instance: parseList reads a JSON array into a typed List, and fromJson
 * reads a single object.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * Reads the server's JSON into model classes.
 */
public class JsonParser<T> {
    private static final Gson GSON = new Gson();

    /**
     * Text that is not a list of the given class throws IOException.
     */
    public static <E> List<E> parseList(String json, Class<E> type) throws IOException {
        try {
            List<E> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            // Gson returns null for empty text or a literal null, and that case becomes this
            // IOException too.
            if (list == null) throw new IOException("No list in the reply");
            return list;
        } catch (JsonParseException e) {
            // Malformed JSON, or an object where an array is expected, also surfaces as
            // IOException.
            throw new IOException(e);
        }
    }

    public T fromJson(String json, Class<T> type) {
        // Unlike parseList, this lets Gson's exceptions through and returns null for empty text.
        return GSON.fromJson(json, type);
    }
}
