/*
 * Stand-in for the Tencent COS XML Android SDK: the COS cloud storage server cannot be had, so
 * transfers go over plain HTTP to http://<bucket>.cos.<region>.myqcloud.com/<key>, which the
 * JVM proxy setting sends to the project's backend stub (it plays the bucket).
 * An upload: an HTTP PUT of the file's bytes to the object's URL.
 */
package com.tencent.cos.xml.transfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class COSXMLUploadTask extends COSXMLTask {

    private final String srcPath;

    COSXMLUploadTask(String region, boolean debuggable, String bucket, String cosPath, String srcPath) {
        super(region, debuggable, bucket, cosPath);
        this.srcPath = srcPath;
    }

    @Override
    void transfer(HttpURLConnection con) throws IOException {
        File file = new File(srcPath);
        InputStream in = new FileInputStream(file);
        try {
            con.setRequestMethod("PUT");
            con.setDoOutput(true);
            con.setFixedLengthStreamingMode(file.length());
            OutputStream out = con.getOutputStream();
            copy(in, out, file.length());
            out.close();
        } finally {
            in.close();
        }
        checkStatus(con);
    }
}
