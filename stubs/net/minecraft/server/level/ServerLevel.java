// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DataStorage storage;
    public final List<Object> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Path dataFolder) { this.server = server; storage = new DataStorage(dataFolder, new HashMap<>()); }

    public MinecraftServer m_7654_() { return server; }
    public DataStorage m_8895_() { return storage; }
    public Iterable<Entity> m_8583_() { return entities; }
    /**
     * Only records the options; position, count and spread are ignored, and nothing is sent to
     * players.
     */
    public <T> void m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(options); }

    public record DataStorage(Path folder, Map<String, SavedData> cache) {
        public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
            return (T) cache.computeIfAbsent(name, n -> {
                try (var in = new ObjectInputStream(Files.newInputStream(folder.resolve(n + ".dat")))) {
                    return load.apply((CompoundTag) in.readObject());
                } catch (NoSuchFileException e) {
                    return create.get();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        public void save() throws IOException {
            Files.createDirectories(folder);
            // Writes every cached entry whether or not it is marked dirty; Minecraft saves only
            // dirty data.
            for (var data : cache.entrySet()) {
                try (var out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(data.getKey() + ".dat")))) {
                    out.writeObject(data.getValue().m_7176_(new CompoundTag()));
                }
            }
        }
    }
}
