/*
 * Stand-in for the NeoForge loader's part in starting this mod: sets the game folder, registers
 * the vanilla items the mod patches, builds the mod bus, constructs the @Mod class with it,
 * registers the mod's @EventBusSubscriber classes on it and posts the lifecycle events.
 * Usage: StandInLoader [gameFolder], "run" by default.
 */
package net.neoforged.fml.loading;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

public final class StandInLoader {

    public static void main(String[] args) throws Exception {
        FMLPaths.setGameDir(Path.of(args.length > 0 ? args[0] : "run"));

        registerItem("diamond_sword", DataComponentMap.builder().set(DataComponents.MAX_DAMAGE, 1561).build());
        registerItem("netherite_sword", DataComponentMap.builder().set(DataComponents.MAX_DAMAGE, 2031).build());
        registerItem("trident", DataComponentMap.builder().set(DataComponents.MAX_DAMAGE, 250).build());
        registerItem("stick", DataComponentMap.builder().build());

        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = loadClasses();
        String modId = null;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) {
                modId = mod.value();
                c.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // GAME-bus subscribers are skipped here; NeoForge registers them on the game event
            // bus.
            if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == EventBusSubscriber.Bus.MOD)
                modBus.register(c);
        }

        // NeoForge posts more lifecycle events than these two, such as client and server setup.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
    }

    private static void registerItem(String path, DataComponentMap components) {
        BuiltInRegistries.ITEM.put(ResourceLocation.parse("minecraft:" + path), new Item(components));
    }

    /** Every class in the folder this loader was loaded from, which also holds the mod's classes. */
    private static List<Class<?>> loadClasses() throws Exception {
        Path root = Path.of(StandInLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        StandInLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
