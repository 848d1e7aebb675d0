// Stand-in for Forge.
package net.minecraftforge.fml.javafmlmod;

public record FMLJavaModLoadingContext(net.minecraftforge.eventbus.api.IEventBus getModEventBus) {
    public static FMLJavaModLoadingContext current;

    /**
     * Null until ModLoader.load runs.
     */
    public static FMLJavaModLoadingContext get() { return current; }
}
