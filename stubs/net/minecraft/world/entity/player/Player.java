// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class Player extends LivingEntity {
    public Player(Level level) { super(level); }

    public void tick() {
        EVENT_BUS.post(new PlayerTickEvent(Phase.START, this));
        super.tick();
        EVENT_BUS.post(new PlayerTickEvent(Phase.END, this));
    }
}
