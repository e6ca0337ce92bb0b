package com.lm.client.ysw.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One article: its HTML body, header picture with the picture's credit, the page to share, and
 * how many likes and comments it has.
 */
public class ArticleDetailBean {

    private int id;
    private String title;
    private String body;
    private String image;
    private String copyright;
    @SerializedName("share_url")
    private String shareUrl;
    private int likes;
    private int comments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }
}
