// Stand-in for Minecraft's ButtonWidget (class_4185).
package net.minecraft;

public class class_4185 {
    private final int x, y, width, height;
    private final class_4241 onPress;
    private class_2561 message;

    private class_4185(class_7840 builder) {
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
        onPress = builder.onPress;
        message = builder.message;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        class_7840 builder = new class_7840();
        builder.message = message;
        builder.onPress = onPress;
        return builder;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        standin.Host.print(String.format("  button %d %d %dx%d \"%s\"", x, y, width, height, message.getString()));
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The button argument is ignored and no click sound plays here; Minecraft presses only on
        // the left button and plays one.
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private class_2561 message;
        private class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
