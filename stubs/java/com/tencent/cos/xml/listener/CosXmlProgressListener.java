/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * Told the bytes done and the bytes in all after each chunk of a transfer.
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
