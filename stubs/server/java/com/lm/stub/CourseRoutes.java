package com.lm.stub;

/**
 * The stub's on-demand and ability courses, lessons, types, comments.
 */
public class CourseRoutes {

    public static void register(StubServer s) {
    }
}
