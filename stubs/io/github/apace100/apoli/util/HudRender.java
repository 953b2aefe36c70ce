// Stand-in for Apoli's HudRender: whether and where a power's bar is shown.
package io.github.apace100.apoli.util;

public class HudRender {
    public static final HudRender DONT_RENDER = new HudRender(false, 0);

    private final boolean shouldRender;
    private final int barIndex;

    public HudRender(boolean shouldRender, int barIndex) {
        this.shouldRender = shouldRender;
        this.barIndex = barIndex;
    }

    public boolean shouldRender() { return shouldRender; }
    public int getBarIndex() { return barIndex; }
}
