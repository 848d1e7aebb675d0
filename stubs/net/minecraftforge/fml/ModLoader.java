// Stand-in for Forge's mod loading; main is the example start.
package net.minecraftforge.fml;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    public final IEventBus modBus = new IEventBus();
    public final List<KeyMapping> keys = new ArrayList<>();
    public final Map<ResourceLocation, List<ItemStack>> tabs = new HashMap<>();

    public void load(Class<?> modClass, Dist dist) throws Exception {
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        modClass.getConstructor().newInstance();
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (var files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name, false, modClass.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The modid is ignored here, while Forge registers only subscribers belonging to
                // the mod being loaded.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        if (dist != Dist.CLIENT) return;
        // FMLCommonSetupEvent is never posted here, unlike Forge, which sends it on every side.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(keys));
        for (ResourceLocation tab : CreativeModeTabs.TABS) tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab, new ArrayList<>())).entries());
    }

    public static void main(String[] args) throws Exception {
        new ModLoader().load(Class.forName(args[0]), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        new ServerPlayer(server.m_129783_());
        CommandSourceStack op = new CommandSourceStack(server, 4, message -> System.out.println(message.text()));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                server.dispatcher.execute(in.nextLine(), op);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        server.save();
    }
}
