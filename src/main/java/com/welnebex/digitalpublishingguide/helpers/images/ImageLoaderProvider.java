/*
 * A contract for loading a URL into an ImageView while reporting the outcome to a listener.
 */
package com.welnebex.digitalpublishingguide.helpers.images;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

/**
 * image loader provider
 */
public interface ImageLoaderProvider {

    void loadImageWithListener(ImageView imageView, String url, RequestListener requestListener);

}
