package com.lm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stub's tests, papers, answers and marking. tests.json is the test list, questions.json the
 * questions with their correct answers, answers.json the answer sheets users submit. A paid test
 * opens only for a user who bought it (purchase kind "test"); a sheet is marked when it is stored:
 * choice answers score against the correct ones, and a sheet with every question answered is
 * finished, else the user may continue it (the next submit of that paper replaces it).
 */
public class TestRoutes {

    public static void register(final StubServer s) {
        s.on("/server/index/GetAllTestList", req -> StubServer.Reply.json(s.data.table("tests")));
        s.on("/server/index/GetTestPaper", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject q : questions(s, req.get("id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "idx", "score", "summary", "info", "type"}) {
                    o.add(k, q.get(k));
                }
                out.add(o);
            }
            return StubServer.Reply.json(out);
        });
        // "statues" 0: the user may open the test (it is free or the user bought it).
        s.on("/server/index/checktestbuy", req -> {
            JsonObject user = s.data.user(req);
            JsonObject test = s.data.find("tests", "id", req.get("tid"));
            boolean open = user != null && test != null && (Integer.parseInt(test.get("price").getAsString()) <= 0
                    || s.data.hasBought(user.get("uname").getAsString(), "test", req.get("tid")));
            JsonObject out = new JsonObject();
            out.addProperty("statues", open ? "0" : "1");
            return StubServer.Reply.json(out);
        });
        // JSON body: name, psw, session, paperid, list of [question id, picture url, answer, type].
        s.on("/server/index/savetestanswer", req -> {
            JsonObject body = new JsonParser().parse(req.bodyText()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    req.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
            JsonObject user = s.data.user(req);
            JsonObject test = s.data.find("tests", "id", req.get("paperid"));
            JsonObject out = new JsonObject();
            out.addProperty("statues", user == null || test == null ? "1" : "0");
            if (user != null && test != null) {
                store(s, user.get("uname").getAsString(), test, body.getAsJsonArray("list"));
            }
            return StubServer.Reply.json(out);
        });
        // The marked sheet paperid (a sheet id): each question with my answer and the correct one.
        s.on("/server/index/gettestanswer", req -> {
            JsonArray out = new JsonArray();
            JsonObject sheet = sheet(s, req);
            if (sheet != null) {
                for (JsonObject q : questions(s, sheet.get("paperid").getAsString())) {
                    JsonObject a = answer(sheet, q.get("id").getAsString());
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "summary", "info", "type", "canswer", "correct", "analyze"}) {
                        o.add(k, q.get(k));
                    }
                    o.add("basescore", q.get("score"));
                    o.addProperty("answer", a == null ? "" : a.get("answer").getAsString());
                    o.addProperty("image", a == null ? "" : a.get("image").getAsString());
                    out.add(o);
                }
            }
            return StubServer.Reply.json(out);
        });
        // The answers of sheet paperid; questionid is the question's number in the paper.
        s.on("/server/index/gettestansweronly", req -> {
            JsonArray out = new JsonArray();
            JsonObject sheet = sheet(s, req);
            if (sheet != null) {
                for (JsonObject q : questions(s, sheet.get("paperid").getAsString())) {
                    JsonObject a = answer(sheet, q.get("id").getAsString());
                    if (a != null) {
                        JsonObject o = a.deepCopy();
                        o.addProperty("questionid", q.get("idx").getAsString());
                        out.add(o);
                    }
                }
            }
            return StubServer.Reply.json(out);
        });
        // The user's sheets: id (sheet), paperid, name, time, score, finished.
        s.on("/server/index/getmytestpaper", req -> {
            JsonObject user = s.data.user(req);
            JsonArray out = new JsonArray();
            JsonArray sheets = s.data.table("answers");
            synchronized (sheets) {
                for (JsonElement e : sheets) {
                    JsonObject o = e.getAsJsonObject();
                    if (user != null && o.get("uname").equals(user.get("uname"))) {
                        JsonObject row = o.deepCopy();
                        row.remove("list");
                        out.add(row);
                    }
                }
            }
            return StubServer.Reply.json(out);
        });
    }

    private static List<JsonObject> questions(StubServer s, String paperId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.table("questions")) {
            if (e.getAsJsonObject().get("paperid").getAsString().equals(paperId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject sheet(StubServer s, StubServer.Req req) {
        JsonObject user = s.data.user(req);
        JsonObject sheet = s.data.find("answers", "id", req.get("paperid"));
        return user == null || sheet == null || !sheet.get("uname").equals(user.get("uname")) ? null : sheet;
    }

    private static JsonObject answer(JsonObject sheet, String questionId) {
        for (JsonElement e : sheet.getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void store(StubServer s, String uname, JsonObject test, JsonArray list) {
        String paperId = test.get("id").getAsString();
        JsonArray answers = new JsonArray();
        int score = 0;
        boolean finished = true;
        for (JsonObject q : questions(s, paperId)) {
            JsonObject a = new JsonObject();
            a.addProperty("id", q.get("id").getAsString());
            a.addProperty("answer", "");
            a.addProperty("image", "");
            for (JsonElement e : list) {
                JsonArray row = e.getAsJsonArray();
                if (row.get(0).getAsString().equals(q.get("id").getAsString())) {
                    a.addProperty("image", row.get(1).getAsString());
                    a.addProperty("answer", row.get(2).getAsString());
                }
            }
            boolean choice = q.get("type").getAsString().contains("选择题");
            finished &= !a.get(choice ? "answer" : "image").getAsString().isEmpty();
            if (choice && a.get("answer").getAsString().equals(q.get("canswer").getAsString())) {
                score += q.get("score").getAsInt();
            }
            answers.add(a);
        }
        JsonArray sheets = s.data.table("answers");
        synchronized (sheets) {
            JsonObject sheet = null;
            for (JsonElement e : sheets) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uname").getAsString().equals(uname) && o.get("paperid").getAsString().equals(paperId)
                        && !o.get("finished").getAsBoolean()) {
                    sheet = o;
                }
            }
            if (sheet == null) {
                sheet = new JsonObject();
                sheet.addProperty("id", String.valueOf(sheets.size() + 1));
                sheets.add(sheet);
            }
            sheet.addProperty("uname", uname);
            sheet.addProperty("paperid", paperId);
            sheet.addProperty("name", test.get("name").getAsString());
            sheet.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            sheet.addProperty("score", score);
            sheet.addProperty("finished", finished);
            sheet.add("list", answers);
        }
    }
}
