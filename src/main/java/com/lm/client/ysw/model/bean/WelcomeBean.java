package com.lm.client.ysw.model.bean;

import java.util.List;

/**
 * The home page: its entries, each naming a section of the app.
 */
public class WelcomeBean {

    private List<EntryBean> data;

    public List<EntryBean> getData() {
        return data;
    }

    public static class EntryBean {
        /**
         * column, class, upgrate, test or local.
         */
        private String section;
        private String name;
        private String flag;

        public String getSection() {
            return section;
        }

        public String getName() {
            return name;
        }

        public String getFlag() {
            return flag;
        }
    }
}
