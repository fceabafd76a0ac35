/*
 * Wraps a Glide RequestManager chosen by the with() factories. Every load method starts a request
 * on it and puts the result into the given ImageView. The methods differ only in the
 * RequestOptions they apply: placeholder and error images, circle crop, fit-center scaling and a
 * cache signature. A new wrapper is made for each with() call.
 */
package com.android.czclub.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Image loading over Glide. A model may be a URL, a local file path or a drawable id. A signature
 * (the image's update time) makes Glide reload an image whose URL has not changed.
 */
public class GlideUtils {
    private final RequestManager manager;

    private GlideUtils(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * An Activity context ties requests to that activity, so they stop when it is destroyed. An
     * application context ties them to the whole app.
     */
    public static GlideUtils with(Context context) {
        return new GlideUtils(Glide.with(context));
    }

    /**
     * Requests follow the fragment's lifecycle and stop when its view goes away.
     */
    public static GlideUtils with(Fragment fragment) {
        return new GlideUtils(Glide.with(fragment));
    }

    public void loadIntoImage(Object model, ImageView imageView) {
        manager.load(model).into(imageView);
    }

    public void loadIntoImage(Object url, ImageView imageView, int placeholderRes, int errorRes) {
        manager.load(url).apply(new RequestOptions().placeholder(placeholderRes).error(errorRes)).into(imageView);
    }

    public void loadIntoImageRefresh(String url, ImageView imageView, String signature) {
        // The same signature reuses the cached image, while a changed one, for example from "v1"
        // to "v2", forces a new fetch. A null signature becomes the key "null".
        manager.load(url).apply(RequestOptions.signatureOf(new ObjectKey(String.valueOf(signature)))).into(imageView);
    }

    /** Full width; the height follows the picture's aspect ratio. */
    public void loadIntoUseFitWidth(String url, ImageView imageView, int errorRes) {
        // Lets the view's height follow the image's ratio. For example, a 1000 x 500 picture in a
        // 360 dp wide view gets a height of 180 dp.
        imageView.setAdjustViewBounds(true);
        manager.load(url).apply(new RequestOptions().fitCenter().error(errorRes)).into(imageView);
    }

    public void loadIntoWithCircle(Context context, String url, ImageView imageView) {
        manager.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void loadIntoWithCircle(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // The circle crop applies to the loaded image only, because Glide does not transform
        // placeholder or error images.
        manager.load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(errorRes)).into(imageView);
    }

    public void loadIntoWithCircleRefresh(Context context, String url, ImageView imageView, String signature) {
        // Combines the circle crop with a signature, so a changed avatar at the same URL is
        // fetched again.
        manager.load(url).apply(RequestOptions.circleCropTransform()
                .signature(new ObjectKey(String.valueOf(signature)))).into(imageView);
    }

    public void loadIntoWithCircleRefresh(Context context, String url, ImageView imageView, String signature,
                                          int placeholderRes, int errorRes) {
        manager.load(url).apply(RequestOptions.circleCropTransform().signature(new ObjectKey(String.valueOf(signature)))
                .placeholder(placeholderRes).error(errorRes)).into(imageView);
    }
}
