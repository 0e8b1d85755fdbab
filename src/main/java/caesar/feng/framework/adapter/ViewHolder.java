/*
 * Ties one inflated row layout to a holder. The holder is stored as the row's tag, and get
 * recovers it when AdapterView hands the row back for reuse. Child views are looked up by id once,
 * kept in a SparseArray, and then served from that cache. The setters return this, so calls can be
 * chained.
 */
package caesar.feng.framework.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用ViewHolder：缓存item布局里按id找到的控件，随convertView复用
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final Context mContext;
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mContext = context;
		mPosition = position;
		// The parent supplies layout params, but attachToRoot is false because AdapterView adds
		// the row itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Without this tag, get could not find the holder again on reuse.
		mConvertView.setTag(this);
	}

	/**
	 * convertView为null时新建，否则取出其中的ViewHolder并更新位置
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// The tag must be a ViewHolder, so convertView must come from this class. layoutId is not
		// rechecked on reuse, so one adapter should use one layout.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// findViewById runs only on the first request for each id; later calls hit the cache.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	// 用Glide加载网络图片
	public ViewHolder setImageFromURL(int viewId, String url) {
		ImageView iv = getView(viewId);
		Glide.with(mContext).load(url).into(iv);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView iv = getView(viewId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
