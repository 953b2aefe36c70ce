// Stand-in for Apoli's HudRender: whether a power's bar is shown.
package io.github.apace100.apoli.util;

public class HudRender {
    public static final HudRender DONT_RENDER = new HudRender(false);

    private final boolean shouldRender;

    public HudRender(boolean shouldRender) {
        this.shouldRender = shouldRender;
    }

    public boolean shouldRender() { return shouldRender; }
}
