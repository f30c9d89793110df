package com.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DurabilityEventHandlerTest {

    @Rule
    public TemporaryFolder gameDir = new TemporaryFolder();

    private void startWithItems(String items) throws Exception {
        Files.writeString(gameDir.newFolder("config").toPath().resolve("selleria.conf"), "items {\n" + items + "}\n");
        StandInLoader.main(new String[] {gameDir.getRoot().toString()});
    }

    private static Integer maxDamage(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)).components().get(DataComponents.MAX_DAMAGE);
    }

    @Test
    public void startAppliesConfiguredOverride() throws Exception {
        startWithItems("\"minecraft:diamond_sword\"=750\n");

        assertEquals(Integer.valueOf(750), maxDamage("minecraft:diamond_sword"));
        // The trident is not configured, so it keeps the 250 the loader registers.
        assertEquals(Integer.valueOf(250), maxDamage("minecraft:trident"));
    }

    @Test
    public void skipsBadEntriesAndKeepsOtherComponents() throws Exception {
        // A fresh DataComponentType equals only itself, so reading it back proves the patched item
        // keeps components other than MAX_DAMAGE.
        DataComponentType<String> name = new DataComponentType<>();
        BuiltInRegistries.ITEM.put(ResourceLocation.parse("selleria:blade"),
                new Item(DataComponentMap.builder().set(DataComponents.MAX_DAMAGE, 100).set(name, "Blade").build()));

        // "Not An Id" fails ResourceLocation.parse, minecraft:missing is unregistered and stick
        // has no MAX_DAMAGE; each is expected to be skipped without stopping the blade override
        // after them.
        startWithItems("\"Not An Id\"=5\n\"minecraft:missing\"=5\n\"minecraft:stick\"=5\n\"selleria:blade\"=40\n");

        Item blade = BuiltInRegistries.ITEM.get(ResourceLocation.parse("selleria:blade"));
        assertEquals(Integer.valueOf(40), blade.components().get(DataComponents.MAX_DAMAGE));
        assertEquals("Blade", blade.components().get(name));
        assertNull(maxDamage("minecraft:stick"));
        // A missing id must not be added to the registry as a side effect.
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("minecraft:missing")));
    }
}
