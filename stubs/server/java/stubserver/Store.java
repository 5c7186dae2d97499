package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's state, in memory: the collections of seed.json (each a JSON array of
 * records under its name), the tokens issued by getUser, and a counter for new ids.
 */
public class Store {
    private JsonObject data;
    private final AtomicInteger ids = new AtomicInteger(900000);
    private final Map<String, Boolean> tokens = new ConcurrentHashMap<>();

    Store() {
        reset();
    }

    /**
     * Back to the seed: every collection as seed.json has it. Tokens issued stay valid, as a
     * server's sessions outlive the data a test starts from.
     */
    public synchronized void reset() {
        InputStreamReader seed = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8);
        data = new JsonParser().parse(seed).getAsJsonObject();
    }

    /** The collection of that name (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A single record of the seed, such as "client" or "advisor". */
    public synchronized JsonObject record(String name) {
        return data.getAsJsonObject(name);
    }

    /** The first record of the collection whose field has the value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonElement element : list(collection)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    public int newId() {
        return ids.incrementAndGet();
    }

    public void issue(String token) {
        tokens.put(token, true);
    }

    public boolean issued(String token) {
        return token != null && tokens.containsKey(token);
    }
}
