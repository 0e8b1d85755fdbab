/*
 * Crops the image at the "PATH" extra to its largest centered square and shows it. On confirm it
 * writes the square as a JPEG in the cache directory and returns that file's path with result code
 * Constant.CROPTO_CENTER. The back button returns RESULT_CANCELED instead.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import caesar.feng.framework.utils.Utility;
import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;
import com.calmevan.oceanone.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：把 "PATH" 指向的图片裁成居中的正方形，保存后以 10010 返回新文件的 "PATH"
 */
public class CropImageActivity extends BaseMenuActivity {
	private ImageView crop_img;
	private Button crop_ok;
	private Bitmap square;

	@Override
	public void initData() {
		TAG = "CropImageActivity";
		layoutId = R.layout.activity_cropimage;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		crop_img = (ImageView) findViewById(R.id.crop_img);
		crop_ok = (Button) findViewById(R.id.crop_ok);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("裁剪头像");
	}

	@Override
	public void initListener() {
		crop_ok.setOnClickListener(this);
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				setResult(RESULT_CANCELED);
				finish();
			}

			@Override
			public void middleClick() {
			}
		});
	}

	@Override
	public void setupViews() {
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("PATH"));
		// An unreadable file leaves square null, so the confirm button does nothing afterwards.
		if (bitmap == null) {
			Utility.showToast(this, "图片读取失败");
			return;
		}
		// The square's side is the shorter edge; e.g. a 400×300 image gives size 300, an x offset
		// of (400−300)/2 = 50 and a y offset of 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		crop_img.setImageBitmap(square);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.crop_ok:
				if (square == null) {
					return;
				}
				// The timestamp in the name gives each save its own file; the image is written at
				// quality 90.
				File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					square.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (Exception e) {
					// On a write error the screen stays open and no result is set.
					Utility.showToast(this, "保存失败");
					return;
				}
				Intent data = new Intent();
				data.putExtra("PATH", file.getAbsolutePath());
				setResult(Constant.CROPTO_CENTER, data);
				finish();
				break;
		}
	}
}
