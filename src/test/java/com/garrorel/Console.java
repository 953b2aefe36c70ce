package com.garrorel;

import java.util.List;

import standin.boot.Loader;

/** Runs a console script through the stand-in loader, in this JVM, on a fresh server. */
final class Console {
    static List<String> run(String... lines) {
        try {
            return Loader.run(String.join("\n", lines));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The printed lines that contain the given text. */
    static List<String> grep(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).toList();
    }

    /** The last printed line that contains the given text. */
    static String last(List<String> out, String text) {
        List<String> found = grep(out, text);
        if (found.isEmpty()) throw new AssertionError("no line with " + text + " in " + out);
        return found.get(found.size() - 1);
    }

    /** The energy value of the last status. */
    static int energy(List<String> out) {
        String line = last(out, "Value=");
        return Integer.parseInt(line.replaceAll(".*Value=(-?\\d+).*", "$1"));
    }
}
