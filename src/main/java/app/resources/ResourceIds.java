package app.resources;

/**
 * The id is a compile-time constant, so callers inline its value.
 */
public final class ResourceIds {
    // Raw Android resource id.
    public static final int resourceId = 2131689475;
}
