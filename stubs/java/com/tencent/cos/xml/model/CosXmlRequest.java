/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * The object a transfer is about: its bucket and key.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
