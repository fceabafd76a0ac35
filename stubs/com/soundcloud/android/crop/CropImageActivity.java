/*
 * Stand-in for the crop screen of com.soundcloud.android.crop, an outside library (a modified fork)
 * that no registry serves in the version used. It shows the largest centred square of the source
 * image (round when asked); OK writes that crop to the output Uri as JPEG or PNG and returns RESULT_OK
 * with the output Uri, a failure returns Crop.RESULT_ERROR with the error, Cancel returns RESULT_CANCELED.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            cropped = crop(getIntent().getData(), getIntent().getBooleanExtra(Crop.EXTRA_CIRCLE, false));
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(cropped);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> save());
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * The crop is always the largest centred square, with no adjustment, unlike the library's
     * screen, where a highlight box can be moved and resized; the image is also decoded at full
     * size with no EXIF rotation, both of which the library handles.
     */
    private Bitmap crop(Uri source, boolean circle) throws Exception {
        Bitmap bitmap;
        try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot read the image " + source);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (circle) {
            canvas.drawColor(Color.WHITE);
            Path path = new Path();
            path.addCircle(side / 2f, side / 2f, side / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), null);
        return out;
    }

    private void save() {
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        boolean png = getIntent().getBooleanExtra(Crop.EXTRA_AS_PNG, false);
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        finish();
    }

    private void finishWithError(Exception e) {
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        finish();
    }
}
