/*
 * Stand-in for Minecraft's DataComponentType: a key into a DataComponentMap, equal only to itself.
 */
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
