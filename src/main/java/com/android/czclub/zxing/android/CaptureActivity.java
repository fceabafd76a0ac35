/*
 * Takes a picture from CameraManager, reads its pixels into an RGB luminance source, binarizes it,
 * and decodes it with zxing's MultiFormatReader. When a code is found, its text is set as the
 * activity result and the screen closes. When none is found, result_tv shows a hint.
 */
package com.android.czclub.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scan screen: decodes the camera's picture with zxing and returns the text as the "result" extra
 * with RESULT_OK. A picture without a code leaves the screen open with a hint.
 */
public class CaptureActivity extends BaseActivity {
    Toolbar toolbar;
    TextView title_tv;
    TextView result_tv;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("扫一扫");
        // When takePicture returns null, nothing is decoded and the screen stays open without a
        // hint.
        Bitmap picture = CameraManager.get().takePicture();
        if (picture != null) {
            decode(picture);
        }
    }

    private void decode(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        // The buffer holds one int per pixel. For example, a 640×480 picture needs 307200 ints,
        // copied row by row with a stride of width.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            // RESULT_OK and the "result" extra are set before finish, so the caller receives them
            // in onActivityResult.
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (NotFoundException e) {
            // Only NotFoundException is caught here, and the activity stays open with the hint.
            result_tv.setText("未识别到二维码");
        }
    }

    void left_btn() {
        finish();
    }
}
