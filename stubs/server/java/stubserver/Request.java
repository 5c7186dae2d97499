package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.IOException;

/**
 * A request to the stand-in server's app API: its headers, its JSON body (an empty object when it
 * has none) and the tail of its path after a route's prefix.
 */
public class Request {
    /** Thrown when a request lacks what it needs; the server answers with {@link StubServer#error}. */
    public static class Refused extends IOException {
        public Refused(String reason) {
            super(reason);
        }
    }

    public final Headers headers;
    public final JsonObject body;
    public final String tail;

    Request(Headers headers, String body, String tail) {
        this.headers = headers;
        JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
        this.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        this.tail = tail;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The body's field as text, or null when it is missing or JSON null. */
    public String optional(String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The body's field as text; refused when it is missing or empty. */
    public String required(String field) throws Refused {
        String value = optional(field);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(field + " is required");
        }
        return value;
    }
}
