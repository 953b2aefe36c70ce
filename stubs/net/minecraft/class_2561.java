// Stand-in for Minecraft's Text and MutableText (class_2561): translatable or literal, with siblings and formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 implements class_5348 {
    private final String key;
    private final Object[] args;
    private final boolean literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0], false); }
    public static class_2561 method_43469(String key, Object[] args) { return new class_2561(key, args, false); }
    public static class_2561 method_43470(String text) { return new class_2561(text, new Object[0], true); }

    public class_2561 method_27692(class_124 formatting) {
        // Each call replaces the formatting; Minecraft merges it into the style, so bold and
        // colour combine.
        this.formatting = formatting;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27693(String text) {
        return method_10852(method_43470(text));
    }

    public class_124 formatting() { return formatting; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal) {
            out.append(key);
        } else {
            Object[] resolved = new Object[args.length];
            for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof class_5348 t ? t.getString() : args[i];
            String pattern = class_2477.get(key);
            // Arguments are filled by String.format here; Minecraft substitutes only %s and %n$s
            // forms itself.
            out.append(resolved.length == 0 ? pattern : String.format(pattern, resolved));
        }
        for (class_2561 s : siblings) out.append(s.getString());
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
