/*
 * Stores strings as UTF-8 files in a subfolder of the app cache, one file per key. Reads and
 * writes go straight to disk with no in-memory copy, so separate instances see the same data.
 */
package caesar.feng.framework.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 简单的键值缓存：每个key一个文件，放在应用的cache/ACache目录下，进程退出后仍保留
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		// The return value is ignored. If the folder cannot be made, later writes fail inside put.
		dir.mkdirs();
		return new ACache(dir);
	}

	private File file(String key) {
		// The file name is the key's hashCode in decimal. For example, "a" is stored as file "97".
		// A null key throws.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/**
	 * value为null时等同于remove
	 */
	public void put(String key, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		FileOutputStream out = null;
		try {
			// Opening the file truncates it, so a put fully replaces the old value.
			out = new FileOutputStream(file(key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			// Write errors are only printed. The caller cannot tell, and a later read may return a
			// partial value.
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 没有该key时返回null
	 */
	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			return bos.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public boolean remove(String key) {
		// Returns false when nothing was stored under the key.
		return file(key).delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
