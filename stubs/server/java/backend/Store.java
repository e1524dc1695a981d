/*
 * Part of the stand-in back end (see BackEnd.java): the data, kept in memory as JSON objects in named
 * lists ("members", "courses", ...), seeded from the files backend/*.json on the class path (one per
 * area; lists of the same name are joined, objects merged). The seeded pictures are paths ("/img/..."),
 * answered as addresses on the back end's own address, where it serves them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    private final JsonObject data;
    private int nextId = 1000;
    /** The seeded pictures' paths. */
    final Set<String> pictures = new HashSet<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    /** The seeded data, its pictures on the back end's address (base, e.g. "http://127.0.0.1:8080"). */
    static Store load(String base) {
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
        Store store = new Store(data);
        store.address(data, base);
        return store;
    }

    /** Puts base before each picture path in e: a "/img/..." text, or a comma list of them. */
    private JsonElement address(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(address(f.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, address(e.getAsJsonArray().get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/img/")) {
            List<String> urls = new ArrayList<>();
            for (String path : e.getAsString().split(",")) {
                pictures.add(path);
                urls.add(base + path);
            }
            return new JsonPrimitive(String.join(",", urls));
        }
        return e;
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
