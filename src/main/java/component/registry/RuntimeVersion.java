/*
 * Returns the running Kotlin standard library version as a string, or null when its classes cannot
 * be loaded.
 */
package component.registry;

public final class RuntimeVersion {

    public static String readVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError noClassDefFoundError) {
            return null;
        }
    }
}
