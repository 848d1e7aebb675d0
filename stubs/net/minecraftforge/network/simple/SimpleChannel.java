// Stand-in for Forge; sendToServer goes over loopback.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The id is ignored; messages are matched by exact class.
        messages.put(type, message -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept((M) message, buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(NetworkRegistry.connected);
            handler.accept(decoder.apply(buffer), () -> context);
        });
    }

    public void sendToServer(Object message) { messages.get(message.getClass()).accept(message); }
}
