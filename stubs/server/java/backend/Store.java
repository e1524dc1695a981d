/*
 * Part of the stand-in back end (see BackEnd.java): the data, kept in memory as JSON objects in named
 * lists ("members", "courses", ...), seeded from the files backend/*.json on the class path (one per
 * area; lists of the same name are joined, objects merged).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Store {
    private final JsonObject data;
    private int nextId = 1000;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        JsonObject data = new JsonObject();
        try {
            File[] parts = new File(Store.class.getResource("/backend/").toURI()).listFiles();
            Arrays.sort(parts);
            for (File part : parts) {
                if (!part.getName().endsWith(".json")) {
                    continue;
                }
                try (Reader in = new InputStreamReader(new FileInputStream(part), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        JsonElement had = data.get(e.getKey());
                        if (had != null && had.isJsonArray()) {
                            had.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                        } else if (had != null && had.isJsonObject()) {
                            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                                had.getAsJsonObject().add(f.getKey(), f.getValue());
                            }
                        } else {
                            data.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the data files backend/*.json can't be read", e);
        }
        return new Store(data);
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
