// Stand-in for Minecraft.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel overworld;

    public MinecraftServer(Path world) {
        overworld = new ServerLevel(this, world.resolve("data"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel m_129783_() { return overworld; }

    /**
     * Writes only the overworld's saved data, unlike Minecraft's full world save.
     */
    public void save() throws IOException { overworld.m_8895_().save(); }
}
