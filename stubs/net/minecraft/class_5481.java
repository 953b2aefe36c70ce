// Stand-in for Minecraft's OrderedText (class_5481): one wrapped line of text, with its formatting.
package net.minecraft;

public record class_5481(String text, class_124 formatting) {
    @Override public String toString() { return formatting == null ? text : text + " [" + formatting + "]"; }
}
