package component.registry;

import android.content.Context;

import component.registry.Component;
import components.ComponentContainer;
import components.Dependency;

public class LibraryVersions {

    public interface ContextExtractor<T> {
        /**
         * Extract the relevant version string from the passed object.
         */
        String extract(T input);
    }

    /**
     * Creates a Component that simply keeps the library name and version registered with the given
     * version in the component system.
     */
    public static Component<?> createVersionComponent(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * Creates a library version from the {@link Context} via the given extractor and associates it
     * with the given library name in the registry.
     */
    public static Component<?> createWithContext(
            String libraryName, ContextExtractor<Context> extractor) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(
                        (ComponentContainer container) ->
                                createFromContext(libraryName, extractor, container))
                .build();
    }

    private static LibraryVersion createFromContext(
            String libraryName, ContextExtractor extractor, ComponentContainer container) {
        return LibraryVersion.create(libraryName, extractor.extract(container.get(Context.class)));
    }
}
