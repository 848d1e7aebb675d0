// Stand-in for Minecraft.
package net.minecraft.client.renderer.item;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class ItemProperties {
    /**
     * Public here; Minecraft keeps this map private.
     */
    public static final Map<Item, Map<ResourceLocation, Function>> PROPERTIES = new HashMap<>();

    public interface Function { float call(ItemStack stack, Level level, LivingEntity entity, int seed); }

    public static void register(Item item, ResourceLocation name, Function function) { PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function); }
}
