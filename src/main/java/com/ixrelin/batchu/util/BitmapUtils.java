/*
 * Bitmap helpers. cropRoundedCorners paints a source bitmap into a new ARGB_8888 bitmap masked to
 * a rounded rectangle, with corners that can be made square one by one. loadAssetBitmap decodes an
 * image file from the app's assets.
 */
package com.ixrelin.batchu.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap cropRoundedCorners(Context context, Bitmap bitmap, int theRadius, int newWidth, int newHeight,
                                            boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float scale = context.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, newWidth, newHeight);
        final RectF rectF = new RectF(rect);
        // The radius is in dp and is converted to pixels; for example, radius 5 at density 2.0
        // gives 10 px corners.
        final float roundPx = theRadius * scale;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // Each true flag fills that quadrant of the mask and covers its arc, so that corner comes
        // out square; quadrant bounds use integer halves, so a width of 101 splits at 50.
        if (topLeft) {
            canvas.drawRect(0, 0, newWidth / 2, newHeight / 2, paint);
        }
        if (topRight) {
            canvas.drawRect(newWidth / 2, 0, newWidth, newHeight / 2, paint);
        }
        if (bottomLeft) {
            canvas.drawRect(0, newHeight / 2, newWidth / 2, newHeight, paint);
        }
        if (bottomRight) {
            canvas.drawRect(newWidth / 2, newHeight / 2, newWidth, newHeight, paint);
        }
        // SRC_IN keeps source pixels only where the mask is opaque; the bitmap is drawn unscaled
        // at 0,0, so it is cropped to newWidth by newHeight rather than resized.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;

    }


    public static Bitmap loadAssetBitmap(Context context, String filename)
            throws IOException {
        AssetManager manager = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream in = manager.open(filename);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }


}
