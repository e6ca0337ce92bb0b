/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * The service: holds the configuration the transfers use (the stub bucket checks no signature, so
 * the credential provider is not consulted).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.SessionCredentialProvider;

public class CosXmlService {

    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, SessionCredentialProvider credentialProvider) {
        this.config = config;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }
}
