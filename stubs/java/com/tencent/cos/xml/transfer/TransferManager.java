/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * Starts uploads and downloads against the service's region.
 */
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

public class TransferManager {

    private final CosXmlServiceConfig config;

    public TransferManager(CosXmlService service, TransferConfig transferConfig) {
        this.config = service.getConfig();
    }

    /** Uploads the file at srcPath as cosPath; uploadId (a resumed multipart upload) is not kept. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(config.getRegion(), config.isDebuggable(), bucket, cosPath, srcPath);
        task.start();
        return task;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String savePath, String saveFileName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(config.getRegion(), config.isDebuggable(), bucket, cosPath, savePath, saveFileName);
        task.start();
        return task;
    }
}
