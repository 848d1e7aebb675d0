// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.*;

public record Ingredient(List<Item> items) {
    public static Ingredient m_43929_(Item... items) { return new Ingredient(List.of(items)); }
    public boolean test(ItemStack stack) { return items.contains(stack.m_41720_()); }
}
