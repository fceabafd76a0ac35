/*
 * Stand-in for com.soundcloud.android.crop.Crop, an outside library (a modified fork) that no registry
 * serves in the version used: builds the request that opens CropImageActivity and reads its result.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class Crop {
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;
    static final String EXTRA_CIRCLE = "circle_crop";
    static final String EXTRA_AS_PNG = "as_png";
    static final String EXTRA_ERROR = "error";

    private final Intent cropIntent = new Intent();

    public Crop(Uri source) {
        cropIntent.setData(source);
    }

    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /** True for a round crop (the part outside the circle is white), false for a square one. */
    public Crop setCropType(boolean circle) {
        cropIntent.putExtra(EXTRA_CIRCLE, circle);
        return this;
    }

    public Crop asPng(boolean asPng) {
        cropIntent.putExtra(EXTRA_AS_PNG, asPng);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
