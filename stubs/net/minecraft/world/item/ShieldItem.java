// Stand-in for Minecraft.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) { super(properties); }

    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return repair.m_41720_() == Items.PLANKS; }
}
