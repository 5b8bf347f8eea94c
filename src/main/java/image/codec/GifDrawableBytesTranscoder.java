/*
 * Glide transcoder that returns the encoded GIF data held by a GifDrawable as a byte array
 * resource.
 */
package image.codec;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options)
    {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        // Turns the drawable's data buffer into a byte array and wraps it in a BytesResource;
        // options are unused.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
