/*
 * Writes DecodeFormat.PREFER_ARGB_8888 into the g field of the builder passed to a.
 */
package com.mivorio.dev852650.app986409;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
