/*
 * Stores the one magma zone size that every player's zone reads, as saved data under NAME. get
 * fetches it from the storage reached through m_129783_, either creating a default-size instance
 * or reading one with load. m_7176_ writes Size back, and setSize calls m_77762_ so the change is
 * saved.
 */
package com.example.minishields;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class MagmaZoneData extends SavedData {
    public static final double DEFAULT_SIZE = 4.0;
    public static final int MAX_SIZE = 100_000_000;
    private static final String NAME = "minishields_magma_zone";

    private double size = DEFAULT_SIZE;

    public static MagmaZoneData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(MagmaZoneData::load, MagmaZoneData::new, NAME);
    }

    public static MagmaZoneData load(CompoundTag tag) {
        MagmaZoneData data = new MagmaZoneData();
        // A tag without Size keeps DEFAULT_SIZE of 4.
        if (tag.m_128441_("Size")) data.size = tag.m_128459_("Size");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("Size", size);
        return tag;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
        this.m_77762_();
    }
}
