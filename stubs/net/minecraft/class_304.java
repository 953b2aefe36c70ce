// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final String boundKey;
    private boolean pressed;

    public class_304(String translationKey, String boundKey) {
        this.translationKey = translationKey;
        this.boundKey = boundKey;
    }

    public boolean method_1434() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }
    public String method_1431() { return translationKey; }
    /**
     * Gives literal text here; Minecraft gives the bound key's translatable name.
     */
    public class_2561 method_16007() { return class_2561.method_43470(boundKey); }
}
