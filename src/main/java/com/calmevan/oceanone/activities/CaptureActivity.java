/*
 * Scans QR codes from the camera preview. onResume opens the camera and starts preview frames,
 * onPreviewFrame decodes each frame with zxing, and handleResult either opens a web address in
 * MainUrlActivity and closes this screen or shows the text. onPause detaches the callback and
 * releases the camera, so each resume opens it anew. surfaceCreated re-binds the display when the
 * surface appears after the camera is already open.
 */
package com.calmevan.oceanone.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import caesar.feng.framework.widget.TopView;

import com.calmevan.oceanone.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：从相机预览里识别二维码，网址用 MainUrlActivity 打开，其它文字显示在界面上
 */
public class CaptureActivity extends BaseMenuActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private SurfaceView capture_preview;
	private TextView capture_result;
	private Camera camera;
	/**
	 * A single reader is reused for every frame, and onPreviewFrame resets it after each attempt.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	public void initData() {
		TAG = "CaptureActivity";
		layoutId = R.layout.activity_capture;
	}

	@Override
	public void findViews() {
		MytopViews(false);
		capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
		capture_result = (TextView) findViewById(R.id.capture_result);
		topView = (TopView) findViewById(R.id.topView);
		topView.getMiddleBtn().setText("扫一扫");
	}

	@Override
	public void initListener() {
		capture_preview.getHolder().addCallback(this);
		topView.setListener(new TopView.OnTopViewClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void middleClick() {
			}
		});
	}

	@Override
	public void setupViews() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any failure in these steps, such as a camera that cannot be opened or a surface that
			// is not ready yet, lands in the catch and shows the error text.
			camera = Camera.open();
			camera.setPreviewDisplay(capture_preview.getHolder());
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "camera " + e);
			capture_result.setText("无法打开相机");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Clears the frame callback before stopping and releasing, so no frame reaches
			// onPreviewFrame after release; nulling camera makes later onPause and surfaceCreated
			// calls skip it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 每一帧预览（NV21）交给 zxing 识别，识别出来就处理结果
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// Only the luminance bytes are used: in NV21 the first width×height bytes are the Y
			// plane, and the crop covers the whole frame without flipping it.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
			handleResult(result.getText());
		} catch (Exception e) {
			// 这一帧没有二维码
		} finally {
			reader.reset();
		}
	}

	private void handleResult(String text) {
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, MainUrlActivity.class);
			intent.putExtra("title", "扫描结果");
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} else {
			capture_result.setText(text);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
			} catch (Exception e) {
				Log.e(TAG, "preview " + e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onClick(View v) {
	}
}
