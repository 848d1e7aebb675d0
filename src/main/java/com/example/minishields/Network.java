/*
 * Sets up one network channel with a single empty message, and connects the client side to it. The
 * zone key mapping is registered on the mod event bus. The client tick handler polls that key and
 * sends one message for each pending press. The server handler runs on the main thread and flips
 * the AREA_TAG boolean in the tag of the sender's magma shield. Client and server must both report
 * protocol version "1".
 */
package com.example.minishields;

import java.util.function.Supplier;

import com.example.minishields.MiniShields.MiniShieldItem;

import net.minecraft.client.KeyMapping;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

// Each press of the zone key asks the server to flip AREA_TAG on the sender's magma shield.
public class Network {
    private static final String VERSION = "1";
    /**
     * The client-accepted and server-accepted checks both compare against the same string, so a
     * peer reporting any other version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MiniShields.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    public static void register() {
        // The message has no fields, so the encoder writes nothing and the decoder just builds a
        // new instance; 0 is its discriminator.
        CHANNEL.registerMessage(0, ToggleZoneMessage.class, (msg, buf) -> {}, buf -> new ToggleZoneMessage(), Network::handle);
    }

    public record ToggleZoneMessage() {}

    private static void handle(ToggleZoneMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the item change onto the main server thread instead of running it on
        // the network thread.
        ctx.get().enqueueWork(() -> {
            var player = ctx.get().getSender();
            // The main hand comes first; without a magma shield nothing changes.
            ItemStack stack = MiniShieldItem.isMagma(player.m_21205_()) ? player.m_21205_() : player.m_21206_();
            if (MiniShieldItem.isMagma(stack)) {
                // m_41784_ creates the tag when it is missing, and a missing flag reads as false,
                // so the first press turns the zone on.
                CompoundTag tag = stack.m_41784_();
                tag.m_128379_(MiniShieldItem.AREA_TAG, !tag.m_128471_(MiniShieldItem.AREA_TAG));
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Key mappings must be registered on the mod bus, and only on the client.
     */
    @Mod.EventBusSubscriber(modid = MiniShields.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientKeys {
        public static final KeyMapping TOGGLE_ZONE = new KeyMapping("key.minishields.toggle_zone", 90 /* GLFW_KEY_Z */, "key.categories.minishields");

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_ZONE);
        }
    }

    /**
     * With no bus given, this listens on the main Forge bus, where client tick events fire.
     */
    @Mod.EventBusSubscriber(modid = MiniShields.MODID, value = Dist.CLIENT)
    public static class ClientTicks {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase counts, and the loop consumes every queued click, so three
            // presses within one tick send three messages.
            if (event.phase != TickEvent.Phase.END) return;
            while (ClientKeys.TOGGLE_ZONE.m_90859_()) CHANNEL.sendToServer(new ToggleZoneMessage());
        }
    }
}
