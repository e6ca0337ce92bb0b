package com.lm.stub;

/**
 * The stub's login, register and the SMS code, nickname, help texts.
 */
public class AccountRoutes {

    public static void register(StubServer s) {
    }
}
