/*
 * Declares the app's Glide module; it overrides nothing, keeping Glide's defaults.
 */
package ir.quadebex.android;

import com.bumptech.glide.module.AppGlideModule;

public final class QuadebexAppGlideModule extends AppGlideModule {}
