/*
 * Once mod loading completes, loads the config and rewrites the component map of each listed
 * registered item so that its MAX_DAMAGE equals the configured value. Each entry passes three
 * checks in turn: the id parses, the item registry holds it, and the item already has MAX_DAMAGE.
 * A failed check counts the entry as skipped and moves on. The rewrite uses reflection on Item's
 * declared "components" field and replaces it with a copy in which only MAX_DAMAGE differs.
 */
package com.selleria;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.slf4j.Logger;

/**
 * Subscribes on the mod bus, the bus that carries loader lifecycle events such as
 * FMLLoadCompleteEvent.
 */
@EventBusSubscriber(modid = SelleRia.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class DurabilityEventHandler {

    private static final Logger LOGGER = SelleRia.LOGGER;

    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        // Load must come first; in the other order the map would still be empty on the first call
        // and nothing would be patched.
        DurabilityConfig.load();
        applyDurabilityOverrides();
    }

    private static void applyDurabilityOverrides() {
        Map<String, Integer> overrides = DurabilityConfig.getDurabilityMap();

        // An empty map (first run, only invalid lines, or a read error) returns before any
        // reflection is attempted.
        if (overrides.isEmpty()) {
            LOGGER.info("[SelleRia] No durability overrides configured.");
            return;
        }

        // Looked up once for all entries; if it is missing, the whole run stops rather than each
        // item failing on its own.
        Field componentsField = getComponentsField();
        if (componentsField == null) {
            LOGGER.error("[SelleRia] Could not access components field! Aborting.");
            return;
        }

        int appliedCount = 0;
        int skipped = 0;

        for (Map.Entry<String, Integer> entry : overrides.entrySet()) {
            String itemId = entry.getKey();
            int newDurability = entry.getValue();

            // resolve ResourceLocation
            ResourceLocation rl;
            try {
                // Ids with characters ResourceLocation rejects are skipped here, while an id
                // without a namespace, such as "diamond_sword", parses under "minecraft".
                rl = ResourceLocation.parse(itemId);
            } catch (Exception e) {
                LOGGER.warn("[SelleRia] Invalid item id '{}', skipping.", itemId);
                skipped++;
                continue;
            }

            // look up item in registry
            if (!BuiltInRegistries.ITEM.containsKey(rl)) {
                // Checked before get so an unknown id is reported and counted instead of being
                // resolved.
                LOGGER.warn("[SelleRia] Item '{}' not found in registry, skipping.", itemId);
                skipped++;
                continue;
            }

            Item item = BuiltInRegistries.ITEM.get(rl);

            // check if item has MAX_DAMAGE component (is damageable)
            Integer currentDurability = item.components().get(DataComponents.MAX_DAMAGE);
            // Eligibility comes from the item's current components, so only items that are already
            // damageable are changed; an override never adds durability to an item that has none.
            if (currentDurability == null) {
                LOGGER.warn("[SelleRia] Item '{}' has no MAX_DAMAGE component (not damageable?), skipping.", itemId);
                skipped++;
                continue;
            }

            // Reflection and cast failures are logged by message only and counted as skipped.
            try {
                // read current components map
                DataComponentMap original = (DataComponentMap) componentsField.get(item);

                // build patched map
                DataComponentMap patched = DataComponentMap.builder()
                        .addAll(original)
                        .set(DataComponents.MAX_DAMAGE, newDurability)
                        .build();

                // write back via reflection
                componentsField.set(item, patched);

                // Logs old and new values, e.g. an item at 250 set to 325 prints "<id> : 250 ->
                // 325".
                LOGGER.info("[SelleRia] {} : {} -> {}", itemId, currentDurability, newDurability);
                appliedCount++;
            } catch (Exception e) {
                LOGGER.error("[SelleRia] Failed to patch '{}': {}", itemId, e.getMessage());
                skipped++;
            }
        }

        // Every loop pass increments exactly one counter, so the two numbers always add up to the
        // number of map entries.
        LOGGER.info("[SelleRia] Applied {} overrides ({} skipped).", appliedCount, skipped);
    }

    private static Field getComponentsField() {
        try {
            // Found by its declared name; if the running game names the field differently, null is
            // returned and the caller aborts.
            Field f = Item.class.getDeclaredField("components");
            f.setAccessible(true);
            LOGGER.info("[SelleRia] Found components field.");
            return f;
        } catch (NoSuchFieldException e) {
            LOGGER.error("[SelleRia] 'components' field not found in Item: {}", e.getMessage());
            return null;
        }
    }
}
