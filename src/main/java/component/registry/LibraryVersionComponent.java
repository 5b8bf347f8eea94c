/*
 * Publishes a user-agent string built from library name/version pairs. The registered component
 * asks the container for the set of all LibraryVersion entries and formats them once at
 * construction. Each getUserAgent call then appends whatever versions the global registrar holds
 * at that moment.
 */
package component.registry;

import component.registry.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements UserAgentPublisher {

    private final GlobalLibraryVersionRegistrar infoProvider;
    private final String libraryName;

    LibraryVersionComponent(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar infoProvider) {
        this.libraryName = describeDependencies(versions);
        this.infoProvider = infoProvider;
    }

    /**
     * Declares a dependency on the whole LibraryVersion set, so every version contributed to the
     * container is included.
     */
    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory((ComponentContainer container) -> create(container))
                .build();
    }

    private static UserAgentPublisher create(ComponentContainer container) {
        Set<LibraryVersion> versions = container.setOf(LibraryVersion.class);
        return new LibraryVersionComponent(versions, GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins entries as name/version separated by single spaces, e.g. a 1.0 and b 2.1 give "a/1.0
     * b/2.1"; order follows the set's iteration and an empty set gives an empty string.
     */
    private static String describeDependencies(Set<LibraryVersion> dependencies) {
        StringBuilder dependencyString = new StringBuilder();
        Iterator<LibraryVersion> iterator = dependencies.iterator();
        while (iterator.hasNext()) {
            LibraryVersion dependency = iterator.next();
            dependencyString.append(dependency.getLibraryName());
            dependencyString.append('/');
            dependencyString.append(dependency.getVersion());
            if (iterator.hasNext()) {
                dependencyString.append(' ');
            }
        }
        return dependencyString.toString();
    }

    @Override
    public String getUserAgent() {
        // Registered versions are read on every call, so versions registered after construction
        // still show up; the joining space is added only when there are some.
        if (infoProvider.getRegisteredVersions().isEmpty()) {
            return libraryName;
        } else {
            return libraryName + " " + describeDependencies(infoProvider.getRegisteredVersions());
        }
    }
}
