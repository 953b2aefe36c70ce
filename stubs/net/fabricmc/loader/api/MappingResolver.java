// Stand-in for Fabric Loader's MappingResolver: maps a name from a namespace to the names the game runs in.
package net.fabricmc.loader.api;

public interface MappingResolver {
    /** The stand-in host runs in intermediary names, so an intermediary name is already the runtime name. */
    MappingResolver INTERMEDIARY_RUNTIME = (namespace, owner, name, descriptor) -> {
        if (!namespace.equals("intermediary")) throw new IllegalArgumentException("no mappings from " + namespace);
        return name;
    };

    String mapMethodName(String namespace, String owner, String name, String descriptor);
}
