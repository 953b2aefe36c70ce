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
}
