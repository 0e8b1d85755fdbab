/*
 * Sends HTTP calls through one shared OkHttpClient and hands every outcome back on the main
 * thread. Each entry point builds its Request in buildRequest, which reroutes the host through
 * serverUrl, and queues it asynchronously. Form posts and uploads share enqueue, which returns the
 * body as a String or parses it with Gson into the callback's type. Downloads stream the body to
 * disk and report progress. A transport failure, a non-2xx status or a read error all arrive at
 * onError.
 */
package caesar.feng.framework.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkHttp封装：异步POST（表单）、上传文件、下载文件。结果用Gson解析成回调的泛型类型，
 * 都在主线程回调。系统属性shop.server（如 http://127.0.0.1:8080）设置时，
 * 所有请求改发到该地址的scheme/host/port，路径和参数不变。
 */
public class OkHttpClientManager {

	private static OkHttpClientManager mInstance;
	private final OkHttpClient mClient = new OkHttpClient();
	/**
	 * Every result, error and progress update is posted here, so callbacks run on the UI thread
	 * even though OkHttp calls onResponse on its own worker thread.
	 */
	private final Handler mDelivery = new Handler(Looper.getMainLooper());
	private final Gson mGson = new Gson();
	/**
	 * These are inner, non-static classes, so they share this instance's mClient, mDelivery and
	 * enqueue.
	 */
	private final UploadDelegate mUploadDelegate = new UploadDelegate();
	private final DownloadDelegate mDownloadDelegate = new DownloadDelegate();

	/**
	 * Synchronized, so two threads racing on first use still get a single instance.
	 */
	private static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	public static UploadDelegate getUploadDelegate() {
		return getInstance().mUploadDelegate;
	}

	public static DownloadDelegate getDownloadDelegate() {
		return getInstance().mDownloadDelegate;
	}

	/**
	 * 异步POST，参数以表单提交
	 */
	public static void postAsyn(String url, Param[] params, ResultCallback callback) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (Param p : params) {
			// A null value is sent as an empty field. For example, Param("page", null) becomes
			// page=.
			builder.add(p.key, p.value == null ? "" : p.value);
		}
		// The tag is null, so a caller cannot cancel these calls by a tag of its own.
		getInstance().enqueue(buildRequest(url, builder.build(), null), callback);
	}

	public static void cancelTag(Object tag) {
		getInstance().mClient.cancel(tag);
	}

	// 每次请求时读取shop.server，替换scheme/host/port
	private static Request buildRequest(String url, RequestBody body, Object tag) {
		Request.Builder builder = new Request.Builder();
		builder.url(serverUrl(url));
		// With no body the builder keeps its default GET, which the download uses.
		if (body != null) {
			builder.post(body);
		}
		return builder.tag(tag).build();
	}

	/**
	 * shop.server设置时把url的scheme/host/port换成它的，路径和参数不变；未设置时原样返回
	 */
	public static String serverUrl(String url) {
		// The property is read on every call, so a change applies to the next request.
		String server = System.getProperty("shop.server");
		HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
		HttpUrl target = HttpUrl.parse(url);
		if (base != null && target != null) {
			return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
		}
		// An unset, empty or unparsable server, or an unparsable url, leaves the input unchanged.
		return url;
	}

	private void enqueue(Request request, final ResultCallback callback) {
		mClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				sendFailed(request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// The body is read before the status check, so it is consumed on both paths. A
					// failed read goes to onError.
					String body = response.body().string();
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					// This is an identity check, so only a callback typed exactly String receives
					// the raw text.
					if (callback.mType == String.class) {
						sendSuccess(body, callback);
					} else {
						Object result;
						try {
							// Gson also yields null for an empty body, so onResponse must accept
							// null.
							result = mGson.fromJson(body, callback.mType);
						} catch (JsonParseException e) {
							result = null; // 解析失败时回调null
						}
						sendSuccess(result, callback);
					}
				} catch (IOException e) {
					// A non-2xx status arrives here with a message such as "HTTP 500".
					sendFailed(response.request(), e, callback);
				}
			}
		});
	}

	private void sendFailed(final Request request, final Exception e, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void sendSuccess(final Object result, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(result);
			}
		});
	}

	/**
	 * 上传文件
	 */
	public class UploadDelegate {

		/**
		 * multipart POST：文件放在fileKey下，其余参数为普通表单字段
		 */
		public void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback callback, Object tag) {
			MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
			for (Param p : params) {
				// Plain fields go in first, in array order, and the file part comes last.
				builder.addFormDataPart(p.key, p.value == null ? "" : p.value);
			}
			// The file is read when the request is sent, so it must still exist at that time.
			builder.addFormDataPart(fileKey, file.getName(),
					RequestBody.create(MediaType.parse("application/octet-stream"), file));
			enqueue(buildRequest(url, builder.build(), tag), callback);
		}
	}

	/**
	 * 下载文件
	 */
	public class DownloadDelegate {

		/**
		 * 下载到destDir，文件名取url最后一个"/"之后的部分；成功时回调文件路径，过程中回调百分比
		 */
		public void downloadAsyn(final String url, final String destDir, final ResultCallback<String> callback,
				Object tag, final DownLoadCallBack progress) {
			mClient.newCall(buildRequest(url, null, tag)).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					sendFailed(request, e, callback);
				}

				@Override
				public void onResponse(Response response) {
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						is = response.body().byteStream();
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						File dir = new File(destDir);
						dir.mkdirs();
						// For example, ".../files/app.apk" saves as "app.apk". Everything after
						// the last slash is kept, including any query string, and an existing file
						// is overwritten.
						File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
						// contentLength is -1 when the length is unknown; then percent stays 0
						// throughout.
						long total = response.body().contentLength(), sum = 0;
						int last = -1;
						fos = new FileOutputStream(file);
						byte[] buf = new byte[2048];
						int len;
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
							sum += len;
							// With a total of 10000 bytes, progress reads 20 after the first 2048
							// bytes and 40 after 4096.
							final int percent = total > 0 ? (int) (sum * 100 / total) : 0;
							// A post happens only when the percent changes, which keeps the UI
							// queue from flooding.
							if (percent != last && progress != null) {
								last = percent;
								mDelivery.post(new Runnable() {
									@Override
									public void run() {
										progress.downloadProgress(percent);
									}
								});
							}
						}
						// The file is closed before the path is delivered, so it is complete by
						// then. The second close in finally has no further effect.
						fos.close();
						sendSuccess(file.getAbsolutePath(), callback);
					} catch (IOException e) {
						sendFailed(response.request(), e, callback);
					} finally {
						try {
							if (is != null) is.close();
							if (fos != null) fos.close();
						} catch (IOException ignored) {
						}
					}
				}
			});
		}
	}

	public interface DownLoadCallBack {
		void downloadProgress(int percent);
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * 回调：T取自匿名子类的泛型参数；T为String时得到原始响应
	 */
	public static abstract class ResultCallback<T> {
		Type mType;

		public ResultCallback() {
			// For example, new ResultCallback<AddCartModel>(){} yields mType AddCartModel. A
			// subclass that names no type argument throws here instead.
			Type superclass = getClass().getGenericSuperclass();
			if (!(superclass instanceof ParameterizedType)) {
				throw new RuntimeException("Missing type parameter.");
			}
			mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
