/*
 * Stand-in for Minecraft's Item: only its default data components.
 */
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;

public class Item {

    private final DataComponentMap components;

    /**
     * The game's Item is built from Item.Properties, not a component map.
     */
    public Item(DataComponentMap components) {
        this.components = components;
    }

    public DataComponentMap components() {
        return components;
    }
}
