package com.lm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The stub's data: the JSON files of stubs/server/data (folder set by -Dstub.data), loaded once
 * and then changed in memory by the routes (users, sessions, orders, purchases, answers).
 */
public class StubData {

    private final Path dir;
    private final Map<String, JsonElement> files = new HashMap<>();
    private final Random random = new Random();

    public StubData() {
        dir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** The file <name>.json, parsed once; callers synchronize on the returned value to change it. */
    public synchronized JsonElement file(String name) {
        JsonElement e = files.get(name);
        if (e == null) {
            try {
                e = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve(name + ".json")), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                throw new IllegalStateException("stub data " + name + ".json: " + ex);
            }
            files.put(name, e);
        }
        return e;
    }

    public JsonArray table(String name) {
        return file(name).getAsJsonArray();
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        JsonArray rows = table(table);
        synchronized (rows) {
            for (JsonElement row : rows) {
                JsonObject o = row.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Opens a session for the user with this login name and password; null when they do not match. */
    public synchronized JsonObject login(String uname, String password) {
        JsonObject user = find("users", "uname", uname);
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            return null;
        }
        user.addProperty("session", 100000L + random.nextInt(900000));
        return user;
    }

    /** The user that these name/psw/session fields belong to, or null when any of them is wrong. */
    public synchronized JsonObject user(StubServer.Req req) {
        String name = req.get("name");
        String psw = req.get("psw");
        String session = req.get("session");
        JsonObject user = find("users", "uname", name);
        if (user == null || psw == null || !psw.equals(user.get("password").getAsString())
                || !user.has("session") || !user.get("session").getAsString().equals(session)) {
            return null;
        }
        return user;
    }

    /** Whether the user bought the item of this kind (course, live, test, source, ...). */
    public synchronized boolean hasBought(String uname, String kind, String itemId) {
        for (JsonElement e : table("purchases")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("uname").getAsString().equals(uname) && p.get("kind").getAsString().equals(kind)
                    && p.get("itemid").getAsString().equals(itemId)) {
                return true;
            }
        }
        return false;
    }
}
