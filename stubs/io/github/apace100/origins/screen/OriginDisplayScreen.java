// Stand-in for Origins' OriginDisplayScreen: a 176x182 window, centred, with the origin's icon and name.
package io.github.apace100.origins.screen;

import io.github.apace100.origins.origin.Origin;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class OriginDisplayScreen extends class_437 {
    private final Origin origin;

    public OriginDisplayScreen(Origin origin) {
        this.origin = origin;
    }

    public Origin getCurrentOrigin() { return origin; }

    @Override
    protected void method_25426() { }

    /**
     * Only the window, name and icon are drawn; Origins' screen also draws the title, impact,
     * power list and scrollbar.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderOriginWindow(context, mouseX, mouseY);
    }

    protected void renderOriginWindow(class_332 context, int mouseX, int mouseY) {
        int left = (field_22789 - 176) / 2;
        int top = (field_22790 - 182) / 2;
        context.method_25291(new class_2960("origins", "textures/gui/choose_origin.png"), left, top, 0, 0, 0, 176, 182, 256, 256);
        if (origin != null) renderOriginName(context, left, top);
    }

    protected void renderOriginName(class_332 context, int left, int top) {
        class_2960 id = origin.getIdentifier();
        context.method_27534(class_310.method_1551().field_1772,
                class_2561.method_43471("origin." + id.method_12836() + "." + id.method_12832() + ".name"), left + 88, top + 19, 0xFFFFFF);
        context.method_51427(origin.getDisplayItem(), left + 15, top + 15);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    /**
     * Scrolling does nothing here, while Origins' screen scrolls its power list.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }
}
