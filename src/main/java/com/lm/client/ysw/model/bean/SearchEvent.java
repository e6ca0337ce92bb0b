package com.lm.client.ysw.model.bean;

/**
 * A search the user asked for: its text and which list it is meant for.
 */
public class SearchEvent {

    private String query;

    private int type;

    public String getQuery() {
        return query;
    }

    public int getType() {
        return type;
    }
}
