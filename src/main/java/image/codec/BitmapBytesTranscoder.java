/*
 * Turns a Glide Bitmap resource into a byte array resource by compressing the bitmap with the
 * chosen format and quality; the no-argument constructor picks JPEG at quality 100.
 */
package image.codec;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat compressFormat;

    /**
     * Passed straight to Bitmap.compress, which takes 0 to 100 and ignores it for lossless formats
     * such as PNG.
     */
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality)
    {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat, quality, os);

        // The source bitmap is not needed once it has been compressed.
        toTranscode.recycle();

        // compress has already written every byte before the recycle, so only the compressed copy
        // lives on.
        return new BytesResource(os.toByteArray());
    }
}
