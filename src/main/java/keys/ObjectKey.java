/*
 * Wraps any non-null object as a Glide Key: equality and hash are the wrapped object's own, while
 * the disk cache digest takes the bytes of its toString text.
 */
package keys;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        // Preconditions.checkNotNull throws on null, so object is never null in the other methods.
        this.object = Preconditions.checkNotNull(object);
    }

    /**
     * The digest input is the object's toString text, encoded with Key.CHARSET.
     */
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    public boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey that = (ObjectKey) other;
            return this.object.equals(that.object);
        }
        return false;
    }

    public int hashCode() {
        return this.object.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ObjectKey{object=");
        stringBuilder.append(this.object);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
