/*
 * Loads an image URL into an ImageView with Glide, shows a fixed error drawable if loading fails,
 * and reports the outcome to the caller's RequestListener.
 */
package com.welnebex.digitalpublishingguide.helpers.images;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.base.basics.GlideApp;

/**
 * image loader implementation using Glide library
 */
public class GlideImageLoader implements ImageLoaderProvider {

    @Override
    public void loadImageWithListener(ImageView imageView, String url, RequestListener requestListener) {
            // Binding the request to the ImageView ties it to that view's host lifecycle;
            // dontAnimate drops the fade, and the listener sees the result before the error
            // drawable is set.
            GlideApp.with(imageView)
                    .load(url)
                    .dontAnimate()
                    .error(R.drawable.error_placeholder)
                    .listener(requestListener)
                    .into(imageView);
    }
}
