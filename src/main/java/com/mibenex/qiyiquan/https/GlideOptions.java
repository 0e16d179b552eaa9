package com.mibenex.qiyiquan.https;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions of Glide's generated-API style, the type GlideRequests keeps its default options
 * in. RequestOptions' chaining methods return this same object (or a clone of it), so options
 * built from a GlideOptions stay GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
