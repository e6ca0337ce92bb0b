/*
 * Loads images synchronously in three tiers: an in-memory LruCache keyed by URL, then a check of
 * the FileUtils disk cache, then the network through HttpClient. A network result is put in memory
 * and saved to disk. A disk hit is put in memory.
 */
package com.lm.client.ysw;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.IOException;

public class SynImageLoader {

	private LruCache<String, Bitmap> lruCache;
	private static final int LOAD_SUCCESS = 1;
	private FileUtils utils;

	public SynImageLoader(final Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Both the limit and sizeOf are in bytes; for example, a 256 MB heap gives a 32 MB cache.
		int cacheSize = maxMemory / 8;
		lruCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		utils = new FileUtils(context);
	}

	public interface ImageLoaderlistener {
		void onImageLoader(Bitmap bitmap);
	}

	public Bitmap syndownLoader(String url) {
		// A null or empty URL returns null without touching any cache.
		if (url != null && url.length() > 0) {
			Bitmap bitmap = showCacheBitmap(url);
			if (bitmap != null) {
				return bitmap;
			} else {
				Bitmap bitmap2 = HttpClient.getBitmapFormUrl(url);
				if (bitmap2 != null) {
					lruCache.put(url, bitmap2);
					try {
						// A failed disk save is only logged; the downloaded bitmap is still cached
						// in memory and returned.
						utils.savaBitmap(url, bitmap2);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return bitmap2;
				} else {
					return null;
				}
			}
		}
		return null;
	}

	public Bitmap showCacheBitmap(String url) {
		Bitmap memoryBitmap = getMemoryBitmap(url);
		if (memoryBitmap != null) {
			return memoryBitmap;
		} else if (utils.isFileExists(url)
				&& utils.getFileSize(url) != 0) {
			Bitmap bitmap = BitmapUtils.getURLimage(url);
			if (bitmap == null) {
				return null;
			}
			lruCache.put(url, bitmap);
			return bitmap;
		} else {
			return null;
		}
	}

	private Bitmap getMemoryBitmap(String url) {
		return lruCache.get(url);
	}

}
