// Stand-in for FML's mod loading: finds a mod's @Mod class and @Mod.EventBusSubscriber classes and sets them going as FML does.
package net.minecraftforge.fml;

import com.mojang.logging.LogUtils;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;

public class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    // Loads the mod whose classes lie under the package, on the given side
    public static void load(String modPackage, Dist dist) throws Exception {
        // The game's bootstrap: its vanilla entries are registered before any mod loads
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, BlockEntityType.class, MobEffects.class,
                Fluids.class, DamageSources.class, Level.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        List<Class<?>> classes = findClasses(modPackage);
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);

        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            LOGGER.info("Constructing mod {} ({})", mod.value(), type.getName());
            ModLoadingContext.get().modId = mod.value();
            type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscriber classes are matched by side only here, while FML also requires the
            // annotation's modid to match the mod.
            if (subscriber == null || !List.of(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (Object registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        // Every config is read here from the config folder, SERVER ones too, which Forge reads
        // only as a server starts, from the world's serverconfig folder.
        for (ModConfig config : ModLoadingContext.get().configs) config.load();
        modBus.post(new ModConfigEvent.Loading());
        modBus.post(new FMLCommonSetupEvent());
        CreativeModeTabs.TABS.forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        LOGGER.info("Loaded {} classes of {} for {}", classes.size(), modPackage, dist);
    }

    // The classes under the package, from the class path's folders, without initialising them
    private static List<Class<?>> findClasses(String modPackage) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources(modPackage.replace('.', '/')))) {
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(modPackage + "." + name.substring(0, name.length() - 6), false, loader));
                }
            }
        }
        classes.sort((a, b) -> a.getName().compareTo(b.getName()));
        return classes;
    }
}
