/*
 * Request manager that hands out GlideRequest builders, so loads started from it chain with the
 * typed builder. The superclass's asBitmap, asDrawable, asGif, asFile and load methods all route
 * through as, which this class overrides to build a GlideRequest; that is what makes their casts
 * valid. setRequestOptions makes sure the options it stores are a GlideOptions.
 */
package com.mibenex.qiyiquan.https;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;

public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        // Options that are not already GlideOptions are copied into a new GlideOptions through
        // apply, so the stored type is the same in both branches.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // The raw constructor call is narrowed by the return type, and this manager and its
        // context go into the new builder.
        return new GlideRequest(this.glide, this, resourceClass, this.context);
    }

    /**
     * applyDefaultRequestOptions merges into the current defaults, while setDefaultRequestOptions
     * replaces them; both are synchronized, like the superclass, because every later request from
     * this manager reads these defaults.
     */
    public synchronized GlideRequests applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    public synchronized GlideRequests setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    public GlideRequests addDefaultRequestListener(com.bumptech.glide.request.RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    /**
     * Each load here yields a Drawable request, since the superclass starts from asDrawable; call
     * asBitmap or asGif first for other types.
     */
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) super.load(string);
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest) super.load(file);
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest) super.load(model);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * These return File requests; download(model) is downloadOnly with the model already loaded.
     */
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    public GlideRequest<File> download(Object model) {
        return (GlideRequest) super.download(model);
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }
}
