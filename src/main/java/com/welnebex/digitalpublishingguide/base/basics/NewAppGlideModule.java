/*
 * Registers the app's Glide module through @GlideModule and keeps Glide's default options, since
 * nothing is overridden.
 */
package com.welnebex.digitalpublishingguide.base.basics;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class NewAppGlideModule extends AppGlideModule {
    public NewAppGlideModule() {
        super();
    }

}
