package com.lm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stub's on-demand courses (courses.json): the courses of a column, one course, its lessons.
 */
public class CourseRoutes {

    public static void register(final StubServer s) {
        // The courses whose flag is the column's, with their number of lessons.
        s.on("/server/index/getonlinecourse", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.table("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (course.get("flag").getAsString().equals(req.get("flag"))) {
                    JsonObject row = withoutLessons(course);
                    row.addProperty("ccount", course.getAsJsonArray("lessons").size());
                    out.add(row);
                }
            }
            return StubServer.Reply.json(out);
        });
        s.on("/server/index/GetOnlineInfo", req -> {
            JsonObject course = s.data.find("courses", "id", req.get("id"));
            return course == null ? StubServer.Reply.notFound() : StubServer.Reply.json(withoutLessons(course));
        });
        // The lessons in chapter and module order; price "0" marks a free lesson.
        s.on("/server/index/GetOnlineCoursewareList", req -> {
            JsonObject course = s.data.find("courses", "id", req.get("id"));
            return StubServer.Reply.json(course == null ? new JsonArray() : course.get("lessons"));
        });
    }

    private static JsonObject withoutLessons(JsonObject course) {
        JsonObject out = course.deepCopy();
        out.remove("lessons");
        return out;
    }
}
