/*
 * Static JSON helpers over one shared Gson instance; parse takes a Type so that generic targets,
 * such as a List of a model, keep their element type, which a Class cannot express.
 */
package gsdk.library.wrapper_account;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON of the cloud-game messages, over gson.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static Object parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
