/*
 * Glide transcoder that turns a decoded Bitmap resource into a BitmapDrawable resource built with
 * the supplied Resources.
 */
package image.codec;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources)
    {
        // A null Resources fails here at construction rather than on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options)
    {
        // Options are unused; the returned resource wraps toTranscode rather than building a
        // drawable up front.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
