// Stand-in for Minecraft's Block (class_2248): an id and whether a tool is needed to harvest it.
package net.minecraft;

public class class_2248 {
    private final boolean toolRequired;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean toolRequired) {
        this.toolRequired = toolRequired;
    }

    public boolean toolRequired() { return toolRequired; }
    public class_2680 method_9564() { return defaultState; }
    public class_2960 id() { return class_7923.field_41175.method_10221(this); }

    /** Its own block item, the drop when harvested. */
    public class_1792 method_8389() { return class_7923.field_41178.method_10223(id()); }

    @Override public String toString() { return String.valueOf(id()); }
}
