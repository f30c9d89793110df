package com.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DurabilityConfigTest {

    /**
     * A new empty folder for each test, deleted after it, so a config from one test never reaches
     * another.
     */
    @Rule
    public TemporaryFolder gameDir = new TemporaryFolder();

    @Before
    public void pointGameFolder() {
        // This must run before load resolves the config folder, since FMLPaths keeps one static
        // game folder that would otherwise still point at another test's folder, or be null.
        FMLPaths.setGameDir(gameDir.getRoot().toPath());
    }

    @Test
    public void firstRunWritesDefaultFileAndLoadsNothing() throws Exception {
        // A fresh game starts with an empty map; other tests in this JVM may have filled it.
        DurabilityConfig.getDurabilityMap().clear();

        // No config folder exists yet, so load is expected to create config/selleria.conf itself.
        DurabilityConfig.load();

        String written = Files.readString(gameDir.getRoot().toPath().resolve("config/selleria.conf"));
        assertTrue(written.startsWith("items {\n"));
        // The example entry is written commented out, which is why the map must still be empty
        // after this first load.
        assertTrue(written.contains("# \"minecraft:diamond_sword\"=750\n"));
        assertTrue(DurabilityConfig.getDurabilityMap().isEmpty());
    }

    @Test
    public void readsOnlyValidEntriesInsideItemsBlocksAndReloadDropsRemovedOnes() throws Exception {
        Path config = gameDir.newFolder("config").toPath().resolve("selleria.conf");
        // Cases: entries outside a block, commented, zero, negative, non-numeric or followed by a
        // brace are dropped; keys need no quotes, keep an inner '=' or a lone quote, later
        // duplicates win, and the block name ignores case and spacing.
        String content = """
                # a comment
                "minecraft:outside"=1
                ITEMS {

                    # "minecraft:commented"=3
                    "minecraft:kept"=10
                    minecraft:unquoted=11
                    "a=b"=5
                    "minecraft:lone=12
                    "minecraft:zero"=0
                    "minecraft:negative"=-4
                    "minecraft:word"=abc
                    "minecraft:kept"=20
                    "minecraft:brace"=7 }
                    "minecraft:after_brace"=8
                }
                "minecraft:after_block"=9
                items{
                    "minecraft:second_block"=3
                }
                """;
        Files.writeString(config, content);

        DurabilityConfig.load();

        // Map.of compares contents only, so the map's concrete type does not matter;
        // minecraft:kept is 20 because the later line wins.
        assertEquals(Map.of("minecraft:kept", 20, "minecraft:unquoted", 11, "a=b", 5, "\"minecraft:lone", 12,
                "minecraft:after_brace", 8, "minecraft:second_block", 3), DurabilityConfig.getDurabilityMap());

        // Both kept lines become "# removed=…" comments, so the key survives only if reload merges
        // instead of replacing.
        Files.writeString(config, content.replace("\"minecraft:kept\"", "# removed"));
        DurabilityConfig.load();

        assertFalse(DurabilityConfig.getDurabilityMap().containsKey("minecraft:kept"));
    }
}
