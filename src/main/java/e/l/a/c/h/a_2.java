package e.l.a.c.h;

import com.google.gson.Gson;

/** JSON 转对象。 */
public class a_2 {

    private static final Gson GSON = new Gson();

    /**
     * Gson returns null for null or empty json and throws JsonSyntaxException on malformed json.
     */
    public static <T> T a(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
