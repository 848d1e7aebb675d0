// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public class LivingEntity extends Entity {
    public float health = 20;
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY, useItem = ItemStack.EMPTY;

    public LivingEntity(Level level) { super(level); }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public ItemStack m_21211_() { return useItem; }
    public boolean m_6117_() { return useItem != ItemStack.EMPTY; }
    public boolean m_21254_() { return useItem.m_41720_() instanceof ShieldItem; }

    public boolean m_6084_() { return health > 0; }

    /**
     * Health always drops by the full amount; armour, invulnerability time and event cancelling
     * play no part here.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source));
        health -= amount;
        return true;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        super.tick();
    }
}
