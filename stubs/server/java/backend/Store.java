/*
 * Part of the stand-in back end (see BackEnd.java): the data, kept in memory as JSON objects in named
 * lists ("members", "courses", ...), seeded from backend/data.json on the class path.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Store {
    private final JsonObject data;
    private int nextId = 1000;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json can't be read", e);
        }
    }

    /** A single object of the data (e.g. "config"). */
    public synchronized JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** The live list of a kind; changes through add/remove. */
    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(kind);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(kind)) {
            if (value.equals(Json.str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject find(String kind, String field, String value) {
        List<JsonObject> found = where(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject add(String kind, JsonObject o) {
        JsonArray array = data.getAsJsonArray(kind);
        if (array == null) {
            array = new JsonArray();
            data.add(kind, array);
        }
        if (!o.has("id")) {
            o.addProperty("id", newId());
        }
        array.add(o);
        return o;
    }

    public synchronized boolean remove(String kind, JsonObject o) {
        JsonArray array = data.getAsJsonArray(kind);
        return array != null && array.remove(o);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }
}
