// Stand-in for Minecraft's TextRenderer (class_327): 6 pixels a character, wrapping by words.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public List<class_5481> method_1728(class_5348 text, int width) {
        class_124 formatting = text instanceof class_2561 t ? t.formatting() : null;
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A word wider than the width stays whole on one line; Minecraft splits it between
        // characters.
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && (line.length() + 1 + word.length()) * CHAR_WIDTH > width) {
                lines.add(new class_5481(line.toString(), formatting));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        if (line.length() > 0) lines.add(new class_5481(line.toString(), formatting));
        return lines;
    }

    public int method_30880(class_5481 text) {
        return text.text().length() * CHAR_WIDTH;
    }
}
