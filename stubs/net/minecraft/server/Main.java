// Stand-in for the game's start, the host's part only: loads the mod named by the first argument, makes a
// server in the folder "run" with one level and one op player, runs each line of standard input as a command
// and prints what comes back, then saves.
package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;

public class Main {
    private static final int OP_LEVEL = 4;

    public static void main(String[] args) throws Exception {
        new ModLoader().load(Class.forName(args[0]), Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        NetworkRegistry.connected = new ServerPlayer(server.m_129783_());
        CommandSourceStack op = new CommandSourceStack(server, OP_LEVEL, message -> System.out.println(message.text()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.dispatcher.execute(line.replaceFirst("^/", ""), op);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        server.save();
    }
}
