// Stand-in for Minecraft's DrawContext (class_332): prints every draw call with its coordinates, colour and text.
package net.minecraft;

import java.util.List;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    private static void print(String line) { standin.Host.print("  " + line); }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        print(String.format("gradient %d %d %d %d #%08X #%08X", x1, y1, x2, y2, colorStart, colorEnd));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        print(String.format("centered text %d %d #%06X \"%s\"", centerX, y, color, text.getString()));
    }

    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        print(String.format("text %d %d #%06X \"%s\"%s", x, y, color, text.text(), text.formatting() == null ? "" : " " + text.formatting()));
        return x + renderer.method_30880(text);
    }

    /**
     * The z, u, v and texture size are ignored here, unlike Minecraft.
     */
    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int texWidth, int texHeight) {
        print(String.format("texture %s %d %d %dx%d", texture, x, y, width, height));
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        // Every line prints at the same point; Minecraft stacks tooltip lines and offsets them
        // from that point.
        for (class_2561 line : lines) print(String.format("tooltip %d %d \"%s\"", x, y, line.getString()));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        print(String.format("item %s %d %d", stack.method_7909(), x, y));
    }
}
