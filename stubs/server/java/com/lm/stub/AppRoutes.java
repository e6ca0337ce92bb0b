package com.lm.stub;

/**
 * The stub's home entries, app version and course types.
 */
public class AppRoutes {

    public static void register(final StubServer s) {
        s.on("/server/index/getindex", req -> StubServer.Reply.json(s.data.file("index")));
        s.on("/server/index/getversion", req -> StubServer.Reply.json(s.data.file("version")));
        s.on("/server/index/gettypes", req -> StubServer.Reply.json(s.data.table("types")));
    }
}
