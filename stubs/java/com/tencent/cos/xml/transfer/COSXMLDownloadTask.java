/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * A download: an HTTP GET of the object, saved as <savePath>/<saveFileName>.
 */
package com.tencent.cos.xml.transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class COSXMLDownloadTask extends COSXMLTask {

    private final File target;

    COSXMLDownloadTask(String region, boolean debuggable, String bucket, String cosPath, String savePath, String saveFileName) {
        super(region, debuggable, bucket, cosPath);
        this.target = new File(savePath, saveFileName);
    }

    @Override
    void transfer(HttpURLConnection con) throws IOException {
        checkStatus(con);
        target.getParentFile().mkdirs();
        InputStream in = con.getInputStream();
        OutputStream out = new FileOutputStream(target);
        try {
            copy(in, out, con.getContentLengthLong());
        } finally {
            out.close();
            in.close();
        }
    }
}
