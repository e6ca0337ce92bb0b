/*
 * Fetches a URL over HttpURLConnection and decodes the body as a Bitmap. It returns null for any
 * status other than 200, for an undecodable body, or on any exception, and always disconnects.
 */
package com.lm.client.ysw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	public static Bitmap getBitmapFormUrl(String url) {
		try {
			URL imgUrl = new URL(url);
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) imgUrl.openConnection();
				connection.setReadTimeout(5000); // 设置超时
				connection.setConnectTimeout(20000);
				// Any non-200 code skips decoding and falls through to the null return after the
				// finally block disconnects.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = connection.getInputStream();
					return BitmapFactory.decodeStream(inputStream);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
