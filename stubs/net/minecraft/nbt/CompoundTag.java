// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.HashMap;

/**
 * A HashMap here, saved by Java serialization rather than NBT.
 */
public class CompoundTag extends HashMap<String, Object> {
    public boolean m_128441_(String key) { return containsKey(key); }
    public void m_128359_(String key, String value) { put(key, value); }
    public String m_128461_(String key) { return get(key) instanceof String s ? s : ""; }
    public void m_128379_(String key, boolean value) { put(key, value); }
    public boolean m_128471_(String key) { return get(key) instanceof Boolean b && b; }
    public void m_128347_(String key, double value) { put(key, value); }
    public double m_128459_(String key) { return get(key) instanceof Double d ? d : 0; }
}
