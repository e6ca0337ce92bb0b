package com.lm.client.ysw.model.bean;

import java.util.List;

/**
 * A list of articles (a day's, the hot ones, a theme's, a section's, the tech links, the pictures)
 * with the header that some of the list screens show.
 */
public class ArticleListBean {

    private String date;
    private String name;
    private String description;
    private String image;
    private List<ArticleBean> data;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<ArticleBean> getData() {
        return data;
    }

    public static class ArticleBean {
        private int id;
        private String title;
        private String image;
        /**
         * The page of a tech link; articles are opened by id.
         */
        private String url;
        private String who;
        private String date;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getWho() {
            return who;
        }

        public String getDate() {
            return date;
        }
    }
}
