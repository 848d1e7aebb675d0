// Stand-in for Minecraft.
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * A ResourceLocation, not a SoundEvent.
     */
    public static final net.minecraft.resources.ResourceLocation f_12391_ = new net.minecraft.resources.ResourceLocation("block.slime_block.fall");
}
