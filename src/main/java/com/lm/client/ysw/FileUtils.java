/*
 * Caches bitmaps as files in an "image" folder under the app's cache directory, naming each file
 * after the last path segment of its URL. Callers save, check, size and read images by URL, and
 * can wipe the folder. The folder path is a static field that each constructor call overwrites, so
 * every instance shares it.
 */
package com.lm.client.ysw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//将图片缓存到本地存储器
public class FileUtils {

	/**
	 * Static and reassigned by each constructor; all instances use the most recently built path.
	 */
	private static String mPath;
	private static final String FOLDER_NAME = "/image";

	public FileUtils(Context context) {
		mPath = getDiskCacheDir(context, "image");
	}

	public String getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		// Uses the external cache when storage is mounted or cannot be removed, and the internal
		// cache otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath + File.separator + uniqueName;
	}

	private String getStorageDirectory() {
		return mPath;
	}

	// 保存图片
	public void savaBitmap(String url, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		String path = getStorageDirectory();
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// Two URLs with the same last segment map to one file, and the later save overwrites the
		// earlier one.
		File file = new File(path + File.separator + getFileName(url));
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		// Always stored as JPEG at quality 100, whatever the source format.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
	}

	// 获取图片
	public Bitmap getBitmap(String url) {
		return BitmapFactory.decodeFile(mPath + File.separator
				+ getFileName(url));
	}

	// 是否存在文件
	public boolean isFileExists(String url) {
		String filePath = mPath + File.separator + getFileName(url);
		File file = new File(filePath);
		return file.exists();
	}

	// 获取文件大小
	public long getFileSize(String url) {
		String filePath = mPath + File.separator + getFileName(url);
		File file = new File(filePath);
		return file.length();
	}

	// 删除缓存
	public void deleteFile() {
		File dirFile = new File(mPath);
		if (!dirFile.exists()) {
			return;
		}
		// Only direct children are deleted; a non-empty subfolder stays, and so does the folder
		// holding it.
		if (dirFile.isDirectory()) {
			String[] children = dirFile.list();
			for (int i = 0; i < children.length; i++) {
				new File(dirFile, children[i]).delete();
			}
		}
		dirFile.delete();
	}

	public String getFileName(String name) {
		return name.substring(name.lastIndexOf("/") + 1);
	}
}
