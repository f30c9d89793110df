/*
 * Reads per-item durability overrides from a text file in the loader's config directory into one
 * static map keyed by item id string. load() picks the path, and if the file is absent it writes a
 * commented template and returns without parsing, so the map stays as it was (empty on first run).
 * Otherwise parseConfFile clears the map and refills it line by line. getDurabilityMap hands out
 * that same map instance, so callers read whatever the latest load left in it.
 */
package com.selleria;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class DurabilityConfig {

    private static final Logger LOGGER = SelleRia.LOGGER;
    /**
     * Cleared before the file is read, so a read failure leaves it empty rather than holding stale
     * entries.
     */
    private static final Map<String, Integer> DURABILITY_MAP = new HashMap<>();
    private static final String CONFIG_FILE_NAME = "selleria.conf";

    public static Map<String, Integer> getDurabilityMap() {
        return DURABILITY_MAP;
    }

    public static void load() {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE_NAME);

        LOGGER.info("[SelleRia] Config path: {}", configPath);

        // The template holds only commented examples, so parsing it would add nothing anyway.
        if (!Files.exists(configPath)) {
            createDefaultConfig(configPath);
            LOGGER.info("[SelleRia] Created default config at: {}", configPath);
            return;
        }

        parseConfFile(configPath);
        LOGGER.info("[SelleRia] Loaded {} durability overrides.", DURABILITY_MAP.size());
    }

    private static void createDefaultConfig(Path path) {
        String defaultContent = """
                items {
                    # Format: "modid:item_name"=durability
                    # Examples:
                    # "minecraft:diamond_sword"=750
                    # "minecraft:netherite_sword"=1250
                    # "minecraft:trident"=325
                }
                """;
        try {
            // The directory is created first so the write cannot fail for a missing folder; any
            // IOException is only logged, and load() still returns normally.
            Files.createDirectories(path.getParent());
            Files.writeString(path, defaultContent);
        } catch (IOException e) {
            LOGGER.error("[SelleRia] Failed to create default config: {}", e.getMessage(), e);
        }
    }

    private static void parseConfFile(Path path) {
        DURABILITY_MAP.clear();

        List<String> lines;
        try {
            lines = Files.readAllLines(path);
        } catch (IOException e) {
            LOGGER.error("[SelleRia] Failed to read config file: {}", e.getMessage(), e);
            return;
        }

        // Only key=value lines between an "items {" header and a line that is exactly "}" after
        // trimming are read; lines outside any block are ignored.
        boolean insideItems = false;

        for (String raw : lines) {
            String line = raw.trim();

            if (line.isEmpty() || line.startsWith("#"))
                continue;

            // Case and spaces are ignored, so "Items {" and "items{" both open the block; anything
            // after the brace on that line is skipped with it.
            if (line.toLowerCase().replace(" ", "").startsWith("items{")) {
                insideItems = true;
                continue;
            }

            if (line.equals("}")) {
                insideItems = false;
                continue;
            }

            if (!insideItems)
                continue;

            // The split is at the last "=", so a line like "\"a=b\"=5" gives the key "\"a=b\"" and
            // the value "5".
            int eqIndex = line.lastIndexOf('=');
            if (eqIndex < 0)
                continue;

            String keyPart = line.substring(0, eqIndex).trim();
            String valuePart = line.substring(eqIndex + 1).trim();

            // Quotes are removed only when the key both starts and ends with one; unquoted keys
            // are stored as written.
            if (keyPart.startsWith("\"") && keyPart.endsWith("\"")) {
                keyPart = keyPart.substring(1, keyPart.length() - 1);
            }

            try {
                int durability = Integer.parseInt(valuePart);
                // Zero and negative values are rejected; a repeated key is overwritten by the
                // later line through put.
                if (durability <= 0) {
                    LOGGER.warn("[SelleRia] Skipping invalid durability ({}) for: {}", durability, keyPart);
                    continue;
                }
                DURABILITY_MAP.put(keyPart, durability);
                LOGGER.debug("[SelleRia] Registered: {} -> {}", keyPart, durability);
            } catch (NumberFormatException e) {
                LOGGER.warn("[SelleRia] Could not parse value '{}' for item '{}'", valuePart, keyPart);
            }
        }
    }
}
