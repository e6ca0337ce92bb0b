package com.lm.stub;

/**
 * The stub's the article, theme, section, comment, tech and girl lists.
 */
public class ArticleRoutes {

    public static void register(StubServer s) {
    }
}
