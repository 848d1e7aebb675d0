// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    private final Level level;
    public double x, y, z;
    public float xRot, f_19789_;
    public boolean onGround, shiftKeyDown, f_19864_;
    public int f_19797_;
    public Vec3 motion = Vec3.f_82478_;
    public ResourceLocation sound;

    public Entity(Level level) { this.level = level; level.entities.add(this); }

    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146909_() { return xRot; }
    /**
     * A fixed 1.8 for every entity type.
     */
    public float m_20206_() { return 1.8f; }
    public boolean m_20096_() { return onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + m_20206_(), z + 0.3); }
    public void m_5496_(ResourceLocation sound, float volume, float pitch) { this.sound = sound; }
    /**
     * Only counts ticks; motion never moves the entity here.
     */
    public void tick() { f_19797_++; }
}
