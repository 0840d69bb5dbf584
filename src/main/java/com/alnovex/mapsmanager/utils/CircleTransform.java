/*
 * Makes a circular picture for the image loader. The source is centre-cropped to a square and
 * painted through a shader as a disc. A ring is then drawn at the same radius: a thick filled band
 * in colorCode when one is set, otherwise a thin white stroke. The source and the cropped square
 * are both recycled, so only the returned bitmap stays usable.
 */
package com.alnovex.mapsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanmefen.utils.network.images.ImageTransformation;

public class CircleTransform implements ImageTransformation {

    private int colorCode;
    public CircleTransform()

    {
        colorCode=0;
    }

    public CircleTransform(int colorCode)
    {
        this.colorCode = colorCode;
    }

    @Override
    public Bitmap transform(Bitmap src) {

        int size = Math.min(src.getWidth(), src.getHeight());

        // The offsets centre the crop: a 300×200 source gives size 200, x 50 and y 0.
        int x = (src.getWidth() - size) / 2;
        int y = (src.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(src, x, y, size, size);
        // When the crop covers the whole source, createBitmap can return the source itself, which
        // must stay live for the shader; it is then recycled at the end as squaredBitmap.
        if (squaredBitmap != src) {
            src.recycle();
        }

        // The config is read from the cropped bitmap, which is still live here.
        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);

        paint.setColor(Color.rgb(227,57,45));
        paint.setStrokeWidth(2.0f);

        float r = size / 2f;
        // For size 200 both circles are centred at (100,100) with radius 97.
        canvas.drawCircle(r, r, r-3, paint);

        Paint playerImagePaint = new Paint();

        // Any colour code but 0, the unset value, counts as set; an opaque ARGB colour is a
        // negative int.
        if(colorCode!=0)
        {
            playerImagePaint.setColor(colorCode);
            playerImagePaint.setStrokeWidth(20.0f);
            playerImagePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        else {
            playerImagePaint.setColor(Color.WHITE);
            playerImagePaint.setStrokeWidth(5.0f);
            playerImagePaint.setStyle(Paint.Style.STROKE);
        }

        canvas.drawCircle(r, r, r-3, playerImagePaint);

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle";
    }
}
