// Stand-in for Origins' ViewOriginScreen: shows the client player's origin.
package io.github.apace100.origins.screen;

import io.github.apace100.origins.origin.Origin;

public class ViewOriginScreen extends OriginDisplayScreen {
    public ViewOriginScreen(Origin origin) {
        super(origin);
    }
}
