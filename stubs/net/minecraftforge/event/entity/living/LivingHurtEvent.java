// Stand-in for Forge's LivingHurtEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;

public class LivingHurtEvent extends LivingEvent {
    private final DamageSource source;
    public final float amount;

    public LivingHurtEvent(net.minecraft.world.entity.LivingEntity entity, DamageSource source, float amount) { super(entity); this.source = source; this.amount = amount; }

    public DamageSource getSource() { return source; }
}
