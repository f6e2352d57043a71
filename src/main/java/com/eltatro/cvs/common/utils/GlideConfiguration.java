/*
 * Glide module that asks Glide to prefer ARGB_8888 bitmaps when decoding images and registers no
 * extra components.
 */
package com.eltatro.cvs.common.utils;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide配置
 */

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // PREFER_ARGB_8888 keeps full colour and alpha, at four bytes per pixel.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
    
    @Override
    public void registerComponents(Context context, Glide glide) {
    
    }
}
