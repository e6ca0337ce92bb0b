package com.lm.stub;

/**
 * The stub's notices, my classes and the live rooms.
 */
public class LiveRoutes {

    public static void register(StubServer s) {
    }
}
