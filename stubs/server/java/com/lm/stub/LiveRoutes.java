package com.lm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stub's notices, my classes and the live rooms (liverooms.json: each room's students and
 * whether its teacher has it open).
 */
public class LiveRoutes {

    public static void register(final StubServer s) {
        // The user's notices; an unknown session gets none.
        s.on("/server/index/getmymessage", req -> StubServer.Reply.json(rows(s, req, "notices", "uname")));
        // The live classes the user is a student of.
        s.on("/server/index/getmyclassroom", req -> StubServer.Reply.json(rows(s, req, "liverooms", "students")));
        // Whether the room is open now; the classroom may be joined only then.
        s.on("/server/index/getliveroom", req -> {
            JsonObject room = s.data.find("liverooms", "playroomid", req.get("playroomid"));
            JsonObject out = new JsonObject();
            out.addProperty("open", room != null && room.get("open").getAsBoolean());
            return StubServer.Reply.json(out);
        });
    }

    /** The rows of the table whose field is the user's uname or a list holding it. */
    private static JsonArray rows(StubServer s, StubServer.Req req, String table, String field) {
        JsonObject user = s.data.user(req);
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        JsonElement uname = user.get("uname");
        JsonArray rows = s.data.table(table);
        synchronized (rows) {
            for (JsonElement row : rows) {
                JsonElement v = row.getAsJsonObject().get(field);
                if (v.equals(uname) || v.isJsonArray() && v.getAsJsonArray().contains(uname)) {
                    out.add(row);
                }
            }
        }
        return out;
    }
}
