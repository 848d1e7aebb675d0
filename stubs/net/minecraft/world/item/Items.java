// Stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42594_ = item(), f_42413_ = item(), f_151052_ = item(), f_42416_ = item(), f_42415_ = item(),
            f_42616_ = item(), f_42417_ = item(), f_42691_ = item(), f_41999_ = item(), f_42754_ = item(), f_42767_ = item(),
            f_42418_ = item(), f_42542_ = item(), f_42518_ = item(), f_151049_ = item(), PLANKS = item();

    private static Item item() { return new Item(new Item.Properties()); }
}
