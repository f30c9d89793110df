/*
 * Stand-in for Minecraft's built-in registries: only the item registry, which the loader fills.
 */
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {

    /**
     * An unknown id gives null here; the game's item registry gives air.
     */
    public static final Map<ResourceLocation, Item> ITEM = new HashMap<>();
}
