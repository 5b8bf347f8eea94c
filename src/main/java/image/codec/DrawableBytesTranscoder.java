/*
 * Glide transcoder that converts a Drawable resource to bytes by branching on the drawable's
 * runtime type. A BitmapDrawable's bitmap is rewrapped as a pooled resource and passed to the
 * bitmap encoder. A GifDrawable resource goes to the GIF encoder as it is. Any other drawable type
 * produces null.
 */
package image.codec;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapEncoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifEncoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapEncoder, ResourceTranscoder<GifDrawable, byte[]> gifEncoder)
    {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options)
    {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Wraps the drawable's bitmap in a new BitmapResource tied to the pool, since the
            // bitmap encoder takes a Bitmap resource rather than the Drawable one.
            return bitmapEncoder.transcode(BitmapResource.obtain(bitmap, bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifEncoder.transcode(asGifResource(toTranscode), options);
        }
        // Reached for drawable types other than BitmapDrawable and GifDrawable.
        return null;
    }

    private static Resource<GifDrawable> asGifResource(Resource<Drawable> toTranscode) {
        // Unchecked double cast through the raw type; it holds because the caller's instanceof
        // check just showed the drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource) toTranscode;
    }
}
