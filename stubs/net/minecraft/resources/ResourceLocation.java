/*
 * Stand-in for Minecraft's ResourceLocation: a "namespace:path" id. Like the game's, parse()
 * throws for a character it does not allow, and equal ids are equal keys.
 */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        // The game throws ResourceLocationException, not IllegalArgumentException.
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + id);
        return new ResourceLocation(namespace, path);
    }
}
