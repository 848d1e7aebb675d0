// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

public class TickEvent {
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public enum Phase { START, END }

    public static class PlayerTickEvent extends TickEvent {
        public final net.minecraft.world.entity.player.Player player;

        public PlayerTickEvent(Phase phase, net.minecraft.world.entity.player.Player player) { super(phase); this.player = player; }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
