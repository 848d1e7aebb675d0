// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Item {
    public final int maxDamage;
    public final boolean fireResistant;

    public Item(Properties properties) { maxDamage = properties.durability; fireResistant = properties.fireResistant; }

    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return false; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /**
     * Keeps only durability and fire resistance among Minecraft's item settings.
     */
    public static class Properties {
        int durability;
        boolean fireResistant;

        public Properties m_41503_(int durability) { this.durability = durability; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
