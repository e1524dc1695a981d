/*
 * Part of the stand-in back end (see BackEnd.java): the answer shapes and small JSON helpers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Json {
    private Json() {
    }

    /** The newer API's answer: httpCode "200", msg, data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", "200");
        o.addProperty("msg", "success");
        o.add("data", data);
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The old API's answer: the JSON text, AES-encrypted (okhttp/HttpManager decrypts it). */
    public static String old(JsonObject answer) {
        return Aes.encrypt(BackEnd.GSON.toJson(answer));
    }

    /** The old API's answer shape: error (1 is success), msg, result. */
    public static JsonObject oldResult(int error, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("msg", msg);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** Items of one page: pageNum from 1, pageSize as asked (or all when absent). */
    public static <T> List<T> page(List<T> items, BackEnd.Request r, int defaultSize) {
        int size = r.intParam("pageSize", defaultSize);
        int num = Math.max(1, r.intParam("pageNum", 1));
        int from = Math.min(items.size(), (num - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** Items of one page of the old API: pageParam {nowNum: the offset, rowPerPage: how many, else defaultSize}. */
    public static <T> List<T> oldPage(List<T> items, BackEnd.Request r, int defaultSize) {
        JsonObject page = r.pageParam();
        int from = Math.min(items.size(), Math.max(0, num(page, "nowNum", 0)));
        int size = Math.max(0, num(page, "rowPerPage", defaultSize));
        return items.subList(from, from + Math.min(items.size() - from, size));
    }

    /** A whole number field (fallback when absent or not a number). */
    public static int num(JsonObject o, String field, int fallback) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of o with just the given fields. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f));
            }
        }
        return out;
    }
}
