package com.lm.stub;

/**
 * The stub's signatures for videos and documents (getAuthorizationByUser) and the files behind them.
 */
public class MediaRoutes {

    public static void register(StubServer s) {
    }
}
