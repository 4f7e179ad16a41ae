// Stand-in for Minecraft's Identifier.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_12829(namespace + ":" + path);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return id;
    }

    /** Parses "namespace:path" ("minecraft" when none is given); null when it is not a valid id. */
    public static class_2960 method_12829(String id) {
        int i = id.indexOf(':');
        // With nothing before the colon, the namespace stays empty; Minecraft uses "minecraft".
        String ns = i < 0 ? "minecraft" : id.substring(0, i), path = id.substring(i + 1);
        return ns.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new class_2960(ns, path) : null;
    }

    public String toString() { return namespace + ":" + path; }
}
