package com.lm.client.ysw.model.bean;

import java.util.List;

/**
 * The article themes.
 */
public class ThemeListBean {

    private List<ThemeBean> data;

    public List<ThemeBean> getData() {
        return data;
    }

    public static class ThemeBean {
        private int id;
        private String name;
        private String description;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
