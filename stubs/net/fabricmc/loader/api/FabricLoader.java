// Stand-in for Fabric Loader's FabricLoader: the loader's handle, here only for its mapping resolver.
package net.fabricmc.loader.api;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> MappingResolver.INTERMEDIARY_RUNTIME;
    }

    MappingResolver getMappingResolver();
}
