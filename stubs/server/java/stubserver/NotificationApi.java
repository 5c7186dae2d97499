package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The stand-in server's routes for inbox and Ask Me chat.
 * Inbox messages ("inbox" in the seed) belong to a contact (notifyPartyID) and carry a read flag;
 * deleting removes them. A chat ("chats") is one query per contact with its comments, owner type
 * "1" for the client and "2" for the advisor; comment ids only grow, so the app asks for those
 * after the highest it has.
 */
final class NotificationApi {
    private final Store store;

    NotificationApi(StubServer server) {
        store = server.store;
        server.route("POST", "api/v1/notification/getInbox", request -> {
            String contactId = contact(request.required("notifyPartyID"));
            return inbox(message -> contactId.equals(message.get("notifyPartyID").getAsString()));
        });
        server.route("POST", "api/v1/notification/getUnReadNotifications", request -> {
            String contactId = contact(request.required("contactId"));
            return inbox(message -> contactId.equals(message.get("notifyPartyID").getAsString()) && !message.get("read").getAsBoolean());
        });
        server.route("POST", "api/v1/notification/getReadNotifications", request -> {
            List<String> ids = ids(request.required("notifyQueueIds"));
            for (JsonElement element : store.list("inbox")) {
                if (ids.contains(element.getAsJsonObject().get("notifyQueueID").getAsString())) {
                    element.getAsJsonObject().addProperty("read", true);
                }
            }
            return inbox(message -> ids.contains(message.get("notifyQueueID").getAsString()));
        });
        // Deleting what is already gone succeeds: the app resends deletes it made offline.
        server.route("POST", "api/v1/notification/deleteInbox", request -> {
            List<String> ids = ids(request.required("notifyQueueID"));
            for (Iterator<JsonElement> it = store.list("inbox").iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getAsJsonObject().get("notifyQueueID").getAsString())) {
                    it.remove();
                }
            }
            return success();
        });
        server.route("POST", "api/v1/notification/getChatDetails", request -> {
            JsonObject chat = chat(contact(request.required("contactId")), false);
            return chats(chat, after(request));
        });
        server.route("POST", "api/v1/notification/sendNotification", this::send);
        server.route("POST", "api/v1/notification/deleteChatDetails", request -> {
            List<String> ids = ids(request.required("queryCommentIds"));
            JsonObject chat = chat(contact(request.required("contactId")), false);
            if (chat != null) {
                for (Iterator<JsonElement> it = chat.getAsJsonArray("comments").iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getAsJsonObject().get("notificationCommentID").getAsString())) {
                        it.remove();
                    }
                }
            }
            return success();
        });
    }

    /** Adds the client's message to the contact's query (opening one when it has none). */
    private JsonElement send(Request request) throws Request.Refused {
        String contactId = contact(request.required("contactId"));
        String text = request.required("notificationText").trim();
        JsonObject chat = chat(contactId, true);
        String queryId = request.optional("queryId");
        if (queryId != null && !queryId.equals("0") && !queryId.equals(chat.get("queryId").getAsString())) {
            throw new Request.Refused("No such query " + queryId + " for contact " + contactId);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("notificationCommentID", store.newId());
        comment.addProperty("notificationOwnerType", "1");
        comment.addProperty("commentDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
        comment.addProperty("commentText", text);
        String subject = request.optional("notificationSubject");
        if (subject != null && !subject.isEmpty()) {
            comment.addProperty("notificationSubject", subject);
        }
        chat.getAsJsonArray("comments").add(comment);
        return chats(chat, after(request));
    }

    /** The contact's query; created empty when asked to and it has none, else null. */
    private JsonObject chat(String contactId, boolean create) {
        JsonObject chat = store.find("chats", "contactId", contactId);
        if (chat == null && create) {
            chat = new JsonObject();
            chat.addProperty("queryId", store.newId());
            chat.addProperty("contactId", Integer.parseInt(contactId));
            chat.add("comments", new JsonArray());
            store.list("chats").add(chat);
        }
        return chat;
    }

    /** The query with its comments after the given id, each with its owner's photo. */
    private JsonObject chats(JsonObject chat, long after) {
        JsonArray list = new JsonArray();
        if (chat != null) {
            String contactId = chat.get("contactId").getAsString();
            JsonObject profile = store.find("profiles", "contactId", contactId);
            String clientPhoto = profile != null && profile.has("clientPhoto") ? profile.get("clientPhoto").getAsString() : "";
            JsonArray comments = new JsonArray();
            for (JsonElement element : chat.getAsJsonArray("comments")) {
                JsonObject comment = element.getAsJsonObject().deepCopy();
                if (comment.get("notificationCommentID").getAsLong() > after) {
                    boolean client = "1".equals(comment.get("notificationOwnerType").getAsString());
                    comment.addProperty("ownerrphoto", client ? clientPhoto : store.record("advisor").get("photo").getAsString());
                    comments.add(comment);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("queryId", chat.get("queryId").getAsInt());
            entry.addProperty("contactId", contactId);
            entry.add("chatData", comments);
            list.add(entry);
        }
        JsonObject answer = success();
        answer.add("responseListObject", list);
        return answer;
    }

    private JsonObject inbox(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("inbox")) {
            JsonObject message = element.getAsJsonObject();
            if (filter.test(message)) {
                JsonObject entry = message.deepCopy();
                entry.remove("read");
                list.add(entry);
            }
        }
        JsonObject answer = success();
        answer.add("responseListObject", list);
        return answer;
    }

    /** The contact id, refused when no family member has it. */
    private String contact(String id) throws Request.Refused {
        if (store.find("family", "contactId", id.trim()) == null) {
            throw new Request.Refused("No client found for contact " + id);
        }
        return id.trim();
    }

    private static long after(Request request) throws Request.Refused {
        String after = request.optional("notificationCommentID");
        try {
            return after == null || after.trim().isEmpty() ? 0 : Long.parseLong(after.trim());
        } catch (NumberFormatException e) {
            throw new Request.Refused("notificationCommentID must be a number");
        }
    }

    /** Ids joined by commas, as "12,15" or "101, 102". */
    private static List<String> ids(String joined) throws Request.Refused {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().matches("\\d+")) {
                throw new Request.Refused("Invalid id: " + id.trim());
            }
            ids.add(id.trim());
        }
        return ids;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Success");
        return answer;
    }
}
