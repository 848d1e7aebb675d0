// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256797_ = new ResourceLocation("combat");
    public static final List<ResourceLocation> TABS = List.of(new ResourceLocation("tools_and_utilities"), f_256797_);
}
