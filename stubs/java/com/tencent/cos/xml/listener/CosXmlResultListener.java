/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * Told how a transfer ended: the result, or the client-side or server-side failure.
 */
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
