/*
 * Loads an image from a path through Glide on a background thread, then, on the UI thread, sizes
 * the ImageView to one column of a two-column grid and shows the bitmap. The column width comes
 * from the screen width and a margin kept in static fields, so every call shares these fields and
 * overwrites them.
 */
package com.calmevan.oceanone.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import caesar.feng.framework.utils.Utility;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

public class StaggeredGriedUtils {
    private static int margin = 10;
    private static int screenWith;
    private static int itemWith;

    public static void downloadBitmapToView(Context context, String path, ImageView img, int margin) {
        // The margin is stored statically, so later calls made without it use it too.
        StaggeredGriedUtils.margin = margin;
        downloadBitmapToView(context, path, img);
    }

    public static void downloadBitmapToView(final Context context, final String path, final ImageView img) {
        screenWith = Utility.getScreenWidth(context);
        // Two columns with three gaps: a 1080 px screen at density 3 with margin 10 gives 30 px
        // gaps and (1080 - 90) / 2 = 495 px per item.
        itemWith = (screenWith - (int) (margin * context.getResources().getDisplayMetrics().density) * 3) / 2;
        // 手机上显示出图片来
        new Thread() {

            @Override
            public void run() {
                try {
                    // 第一个参数是Context，第二个参数是与网络图片的地址，
                    Log.e("StaggeredGriedUtils", path);
                    // get() blocks this worker thread until the load finishes; an interruption or
                    // a failed load is only printed, and nothing is shown. The context must be an
                    // Activity so the result can be posted back to the UI thread.
                    Bitmap bm = OceanUtils.drawableToBitmap(Glide.with(context)
                            .load(path)
                            .into(-1, -1)
                            .get());

                    ((Activity) context).runOnUiThread(new StaggeredGriedRunnable(img, bm, path));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static class StaggeredGriedRunnable implements Runnable
    {
        private ImageView img;
        private Bitmap bm;
        private String path;

        public StaggeredGriedRunnable(ImageView img , Bitmap bm , String path )
        {
            this.img = img;
            this.bm = bm;
            this.path = path;
        }

        @Override
        public void run() {

            // 仅当视图仍对应该图片地址时才显示
            if (img.getTag().equals(path)) {
                int bmWith = bm.getWidth();
                int bmHeight = bm.getHeight();
                // Keeps the aspect ratio: a 400x600 bitmap in a 495 px column gets 297000 / 400 =
                // 742 px of height, truncated. itemWith is read when this runs, so a later call
                // may already have changed it.
                int itemHeight = (itemWith * bmHeight) / bmWith;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        itemWith, itemHeight);
                img.setLayoutParams(params);
                // 把Bitmap对象显示出来
                img.setImageBitmap(bm);
            }
        }
    }
}
