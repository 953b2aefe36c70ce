// Stand-in for the Fabric Loader's Mixin service bootstrap.
package standin.boot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandInBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "StandIn"; }
    @Override public String getServiceClassName() { return StandInMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
