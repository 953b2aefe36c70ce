// Stand-in for Minecraft's Screen (class_437).
package net.minecraft;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;

    /** Opens the screen at the given size, as the client does. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() { }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

    /**
     * Returns false here; Minecraft's Screen passes clicks on to its child widgets.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }
}
