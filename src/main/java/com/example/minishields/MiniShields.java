/*
 * Registers fifteen mini shield items through ITEMS on the mod event bus and lists them, plus
 * warped copies, in one creative tab. It also defines MiniShieldItem and ShieldAbility, which
 * CommonEvents reads to trigger the magma and slime effects. The items differ in durability,
 * repair ingredient, fire resistance and ability. A warped copy is the same item with the Wood tag
 * set to warped; ClientEvents turns that tag and a blocking check into model properties.
 */
package com.example.minishields;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MiniShields.MODID)
public class MiniShields {
    public static final String MODID = "minishields";

    /**
     * Entries exist only as RegistryObject handles until the register is attached to the mod bus
     * in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    // Base minis
    public static final RegistryObject<Item> STONE_MINI_SHIELD = ITEMS.register("stone_mini_shield",
            () -> new MiniShieldItem(200, () -> Ingredient.m_43929_(Items.f_42594_)));
    public static final RegistryObject<Item> COAL_MINI_SHIELD = ITEMS.register("coal_mini_shield",
            () -> new MiniShieldItem(180, () -> Ingredient.m_43929_(Items.f_42413_)));
    public static final RegistryObject<Item> COPPER_MINI_SHIELD = ITEMS.register("copper_mini_shield",
            () -> new MiniShieldItem(250, () -> Ingredient.m_43929_(Items.f_151052_)));
    public static final RegistryObject<Item> IRON_MINI_SHIELD = ITEMS.register("iron_mini_shield",
            () -> new MiniShieldItem(337, () -> Ingredient.m_43929_(Items.f_42416_)));
    public static final RegistryObject<Item> DIAMOND_MINI_SHIELD = ITEMS.register("diamond_mini_shield",
            () -> new MiniShieldItem(600, () -> Ingredient.m_43929_(Items.f_42415_)));
    public static final RegistryObject<Item> EMERALD_MINI_SHIELD = ITEMS.register("emerald_mini_shield",
            () -> new MiniShieldItem(500, () -> Ingredient.m_43929_(Items.f_42616_)));
    public static final RegistryObject<Item> GOLD_MINI_SHIELD = ITEMS.register("gold_mini_shield",
            () -> new MiniShieldItem(150, () -> Ingredient.m_43929_(Items.f_42417_)));

    // Nether family
    public static final RegistryObject<Item> NETHER_BRICK_MINI_SHIELD = ITEMS.register("nether_brick_mini_shield",
            () -> new MiniShieldItem(350, () -> Ingredient.m_43929_(Items.f_42691_)));
    public static final RegistryObject<Item> OBSIDIAN_MINI_SHIELD = ITEMS.register("obsidian_mini_shield",
            () -> new MiniShieldItem(650, () -> Ingredient.m_43929_(Items.f_41999_)));
    public static final RegistryObject<Item> CRYING_OBSIDIAN_MINI_SHIELD = ITEMS.register("crying_obsidian_mini_shield",
            () -> new MiniShieldItem(700, () -> Ingredient.m_43929_(Items.f_42754_)));
    public static final RegistryObject<Item> RESPAWN_ANCHOR_MINI_SHIELD = ITEMS.register("respawn_anchor_mini_shield",
            () -> new MiniShieldItem(750, () -> Ingredient.m_43929_(Items.f_42767_)));
    /**
     * The only registration that passes true for fireResistant.
     */
    public static final RegistryObject<Item> NETHERITE_MINI_SHIELD = ITEMS.register("netherite_mini_shield",
            () -> new MiniShieldItem(900, true, () -> Ingredient.m_43929_(Items.f_42418_)));

    // Gimmicks
    public static final RegistryObject<Item> MAGMA_MINI_SHIELD = ITEMS.register("magma_mini_shield",
            () -> new MiniShieldItem(400, ShieldAbility.MAGMA, () -> Ingredient.m_43929_(Items.f_42542_)));
    public static final RegistryObject<Item> SLIME_MINI_SHIELD = ITEMS.register("slime_mini_shield",
            () -> new MiniShieldItem(350, ShieldAbility.SLIME, () -> Ingredient.m_43929_(Items.f_42518_)));

    // Other
    public static final RegistryObject<Item> AMETHYST_MINI_SHIELD = ITEMS.register("amethyst_mini_shield",
            () -> new MiniShieldItem(450, () -> Ingredient.m_43929_(Items.f_151049_)));

    /**
     * The tag key shared by the creative-tab copies and the client warped property, which matches
     * only the exact value warped.
     */
    public static final String WOOD_TAG = "Wood";

    /**
     * The five items given a warped copy in the creative tab; OBSIDIAN_MINI_SHIELD is not among
     * them.
     */
    public static final List<RegistryObject<Item>> NETHER_SHIELDS = List.of(
            MAGMA_MINI_SHIELD,
            NETHER_BRICK_MINI_SHIELD,
            CRYING_OBSIDIAN_MINI_SHIELD,
            RESPAWN_ANCHOR_MINI_SHIELD,
            NETHERITE_MINI_SHIELD
    );

    /**
     * ITEMS is attached to the mod bus during construction so that its entries are added to the
     * item registry.
     */
    public MiniShields() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        modBus.addListener(this::addCreative);
        Network.register();
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key is CreativeModeTabs.f_256797_ is filled; other tabs get nothing
        // from this listener.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            ITEMS.getEntries().forEach(item -> event.m_246326_(item.get()));

            // Warped variants of the nether shields via NBT
            for (var shield : NETHER_SHIELDS) {
                // Each copy is a fresh stack of the registered item whose tag gets Wood = warped,
                // added after all the plain entries.
                ItemStack warped = new ItemStack(shield.get());
                warped.m_41784_().m_128359_(WOOD_TAG, "warped");
                event.m_246342_(warped);
            }
        }
    }

    public enum ShieldAbility {
        NONE, MAGMA, SLIME
    }

    /**
     * The shield item carries a durability, a repair ingredient and an ability; isBlockingWith and
     * the tooltip both branch on ability.
     */
    public static class MiniShieldItem extends ShieldItem {
        public static final String AREA_TAG = "AreaActive";
        /**
         * The supplier is only called inside m_6832_, so the ingredient is built when a repair is
         * tested, not when the item is constructed.
         */
        private final Supplier<Ingredient> repairIngredient;
        public final ShieldAbility ability;

        public MiniShieldItem(int durability, Supplier<Ingredient> repairIngredient) {
            this(durability, false, ShieldAbility.NONE, repairIngredient);
        }

        public MiniShieldItem(int durability, boolean fireResistant, Supplier<Ingredient> repairIngredient) {
            this(durability, fireResistant, ShieldAbility.NONE, repairIngredient);
        }

        public MiniShieldItem(int durability, ShieldAbility ability, Supplier<Ingredient> repairIngredient) {
            this(durability, false, ability, repairIngredient);
        }

        /**
         * The other three constructors delegate here with fireResistant false and ability NONE as
         * defaults.
         */
        public MiniShieldItem(int durability, boolean fireResistant, ShieldAbility ability, Supplier<Ingredient> repairIngredient) {
            super(fireResistant
                    ? new Properties().m_41503_(durability).m_41486_()
                    : new Properties().m_41503_(durability));
            this.repairIngredient = repairIngredient;
            this.ability = ability;
        }

        public static boolean isMagma(ItemStack stack) {
            return stack.m_41720_() instanceof MiniShieldItem s && s.ability == ShieldAbility.MAGMA;
        }

        /**
         * True only for a magma mini shield whose tag exists and has AreaActive true; a stack with
         * no tag counts as inactive.
         */
        public static boolean isZoneActive(ItemStack stack) {
            return isMagma(stack) && stack.m_41782_() && stack.m_41783_().m_128471_(AREA_TAG);
        }

        @Override
        public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
            // A repair is accepted for the supplied ingredient or for anything the parent class
            // accepts.
            return repairIngredient.get().test(repair) || super.m_6832_(toRepair, repair);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
            super.m_7373_(stack, level, tooltip, flag);
            // Magma shields get a gold ability line plus a green on or red off line from
            // isZoneActive; slime shields get one green line; NONE adds nothing.
            if (ability == ShieldAbility.MAGMA) {
                tooltip.add(Component.m_237115_("item.minishields.ability.magma").m_130940_(ChatFormatting.GOLD));
                if (isZoneActive(stack)) {
                    tooltip.add(Component.m_237115_("item.minishields.ability.magma.on").m_130940_(ChatFormatting.GREEN));
                } else {
                    tooltip.add(Component.m_237115_("item.minishields.ability.magma.off").m_130940_(ChatFormatting.RED));
                }
            } else if (ability == ShieldAbility.SLIME) {
                tooltip.add(Component.m_237115_("item.minishields.ability.slime").m_130940_(ChatFormatting.GREEN));
            }
        }
    }

    /**
     * Registered on the mod bus and only on the client distribution.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the property registration out of the setup handler itself.
            event.enqueueWork(() -> {
                for (var shield : ITEMS.getEntries()) {
                    // blocking is 1.0 when an entity is present, m_6117_ holds for it and its
                    // m_21211_ is this exact stack instance (==, not equality); otherwise it is
                    // 0.0.
                    ItemProperties.register(shield.get(),
                            new ResourceLocation("blocking"),
                            (stack, level, entity, seed) ->
                                    entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0F : 0.0F);

                    // warped is 1.0 only when the stack has a tag and its Wood string equals
                    // warped; calling equals on the literal needs no null check.
                    ItemProperties.register(shield.get(),
                            new ResourceLocation(MODID, "warped"),
                            (stack, level, entity, seed) ->
                                    stack.m_41782_() && "warped".equals(stack.m_41783_().m_128461_(WOOD_TAG)) ? 1.0F : 0.0F);
                }
            });
        }
    }
}
