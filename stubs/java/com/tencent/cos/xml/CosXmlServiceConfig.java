/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * The service configuration: the region names the bucket's host; the app id is not needed there.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder b) {
        region = b.region;
        debuggable = b.debuggable;
    }

    public String getRegion() {
        return region;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String region;
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
