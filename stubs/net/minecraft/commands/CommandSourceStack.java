// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel, Consumer<Component> feedback) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * Ignores broadcast, which Minecraft uses for operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { feedback.accept(message.get()); }
}
