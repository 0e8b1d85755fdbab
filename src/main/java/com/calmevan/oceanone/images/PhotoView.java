/*
 * Shows a full-width popup with three choices: take a photo, pick one from the gallery, or cancel.
 * Each choice first reports a mode to the ImageSwitch callback: 1 for camera, 2 for gallery and 0
 * for cancel. The camera and gallery choices then start a system activity for result, using
 * position as the request code, and close the popup. The Context passed in must be an Activity,
 * because results are requested through it. When the activity flag is 1 it must also be an
 * AddPersonalDataActivity, which receives the planned photo path before the camera starts.
 */
package com.calmevan.oceanone.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import caesar.feng.framework.utils.Utility;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.calmevan.oceanone.R;
import com.calmevan.oceanone.activities.AddPersonalDataActivity;

import java.io.File;

@SuppressLint({ "NewApi", "ViewConstructor" })
public class PhotoView extends PopupWindow {

	// Set once in initUI from the storage path, and left null when that path is empty.
	private File PHOTO_DIR = null;
	private TextView photography, gallery, cancel;
	private File mCurrentPhotoFile;
	private String mFileName;
	private Intent mIntent;
	private int mScreenWidth;
	private int mScreenHeight;
	// Used as the request code, so the host's onActivityResult can tell which image slot the
	// result belongs to.
	private int position;
	private ImageSwitch iSwitch;
	private Context context;
	// A value of 1 means the context is an AddPersonalDataActivity that must be told the capture
	// file path.
	private int activity = -1;

	public PhotoView(Context context, int position, ImageSwitch iSwitch,
			int activity) {
		this.iSwitch = iSwitch;
		this.position = position;
		this.context = context;
		this.activity = activity;
		this.setFocusable(true);
		// 设置显示的popupwindow是否响应各种触摸事件;
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗口的尺寸
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Gives the window a background so that touches outside it, enabled just above, dismiss
		// the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置一个view界面
		this.setContentView(LayoutInflater.from(context).inflate(
				R.layout.photoview, null));
		// Must run after setContentView, because it looks up the buttons inside the inflated
		// content view.
		initUI();

	}

	private void initUI() {

		photography = (TextView) getContentView().findViewById(R.id.photograph);
		gallery = (TextView) getContentView().findViewById(R.id.gallery);
		cancel = (TextView) getContentView().findViewById(R.id.cancel);

		String photo_dir = AbFileUtil.getFullImageDownPathDir();
		Log.i("TAG", "photo_dir=" + photo_dir);
		// With no storage path the user only gets a toast, and the buttons are still wired.
		if (AbStrUtil.isEmpty(photo_dir)) {
			Utility.showToast(context, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		photography.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iSwitch.imgSwitch(1);
				// A millisecond-timestamp name keeps successive captures from overwriting each
				// other.
				mFileName = System.currentTimeMillis() + ".jpg";
				mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
				// The host gets the path now, because the camera writes the image to this file.
				if (activity == 1) {
					((AddPersonalDataActivity) context)
							.setPath(mCurrentPhotoFile.getPath());
				}
				mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCurrentPhotoFile));

				Log.e("position", "photo position==" + position);
				((Activity) context).startActivityForResult(mIntent, position);
				dismiss();
			}
		});
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iSwitch.imgSwitch(2);
				

				mIntent = new Intent();
				// KitKat and later use ACTION_PICK; older versions use GET_CONTENT limited to
				// openable content.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Android 4.4
					mIntent.setAction(Intent.ACTION_PICK);
					Log.e("", "ccc---" + Build.VERSION.SDK_INT);
				} else {
					Log.e("", "c---" + Build.VERSION.SDK_INT);
					mIntent.setAction(Intent.ACTION_GET_CONTENT);
					mIntent.addCategory(Intent.CATEGORY_OPENABLE);
				}
				mIntent.setType("image/*");
				Log.e("position", "photo position==" + position);
				Log.e("iSwitch", "iSwitch iSwitch==2");
				((Activity) context).startActivityForResult(mIntent, position);
				dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iSwitch.imgSwitch(0);
				dismiss();
			}
		});

	}

	// Anchors the popup to the bottom of the window that contains the given view.
	public void show(View view) {
		Log.i("TAG", "position=" + position);

		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public interface ImageSwitch {
		public void imgSwitch(int mode);
	}

}
