package com.lm.stub;

/**
 * The stub's tests, papers, answers and marking.
 */
public class TestRoutes {

    public static void register(StubServer s) {
    }
}
