package keys;

import c3.k_2;

import i2.c_2;

import java.security.MessageDigest;

public final class ObjectKey implements c_2 {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = k_2.d(object);
    }

    /**
     * The digest input is the object's toString text, encoded with c_2.a.
     */
    public void a(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(c_2.a));
    }

    /**
     * equals and hashCode both defer to the wrapped object, so they agree with each other.
     */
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
