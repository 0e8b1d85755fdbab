/*
 * Makes Glide fetch images from the address chosen by OkHttpClientManager.serverUrl. One object
 * acts as the module, the loader factory and the loader: registerComponents registers it for
 * GlideUrl to InputStream, build returns the same object, and each fetch rewrites the URL before a
 * plain HttpUrlFetcher downloads it.
 */
package caesar.feng.framework.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide加载网络图片时也按系统属性shop.server改地址（同OkHttpClientManager.serverUrl）；
 * 在AndroidManifest.xml里以meta-data（值GlideModule）登记
 */
public class ServerGlideModule implements GlideModule, ModelLoaderFactory<GlideUrl, InputStream>, StreamModelLoader<GlideUrl> {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(GlideUrl.class, InputStream.class, this);
	}

	@Override
	public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
		return this;
	}

	@Override
	public void teardown() {
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
		// The requested width and height are ignored; only the rewritten URL string reaches the
		// fetcher.
		return new HttpUrlFetcher(new GlideUrl(OkHttpClientManager.serverUrl(model.toStringUrl())));
	}
}
