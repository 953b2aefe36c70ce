// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab with its builder and entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final class_7914 entryCollector;

    private class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.entryCollector = builder.entryCollector;
    }

    public class_2561 method_7737() { return displayName; }

    /** Runs the entries collector, as the game does when the tab is opened. */
    public List<class_1799> method_47313() {
        List<class_1799> entries = new ArrayList<>();
        entryCollector.accept(null, item -> entries.add(new class_1799(item)));
        return entries;
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1792 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(Object displayContext, class_7704 entries);
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private class_7914 entryCollector = (context, entries) -> { };

        /** The stand-in shows no icon. */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        public class_7913 method_47317(class_7914 collector) { this.entryCollector = collector; return this; }
        public class_1761 method_47324() { return new class_1761(this); }
    }
}
