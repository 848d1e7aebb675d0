package com.example.minishields;

import static com.example.minishields.MiniShields.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import com.example.minishields.MiniShields.MiniShieldItem;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MiniShieldsTest {
    static final ModLoader LOADER = new ModLoader();
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void load() throws Exception { LOADER.load(MiniShields.class, Dist.CLIENT); }

    @BeforeEach
    void start() { server = new MinecraftServer(world); level = server.m_129783_(); player = new ServerPlayer(level); }

    List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, level, lines, null);
        return lines.stream().map(Component::text).toList();
    }

    void tick(int times) { for (int i = 0; i < times; i++) player.tick(); }

    @Test
    void loadRegistersFifteenShields() {
        assertEquals(15, ForgeRegistries.ITEMS.size());
        assertSame(SLIME_MINI_SHIELD.get(), ForgeRegistries.ITEMS.get(new ResourceLocation("minishields:slime_mini_shield")));
    }

    @Test
    void shieldsHaveDurabilityFireResistanceAndRepairMaterial() {
        Item stone = STONE_MINI_SHIELD.get();
        assertEquals(200, stone.maxDamage);
        assertEquals(List.of(NETHERITE_MINI_SHIELD.get()), ForgeRegistries.ITEMS.values().stream().filter(i -> i.fireResistant).toList());
        ItemStack shield = new ItemStack(stone);
        assertTrue(stone.m_6832_(shield, new ItemStack(Items.f_42594_)));
        assertTrue(stone.m_6832_(shield, new ItemStack(Items.PLANKS)));
        assertFalse(stone.m_6832_(shield, new ItemStack(Items.f_42418_)));
    }

    @Test
    void creativeTabListsShieldsThenWarpedNetherCopies() {
        List<ItemStack> tab = LOADER.tabs.get(CreativeModeTabs.f_256797_);
        assertEquals(List.copyOf(ForgeRegistries.ITEMS.values()), tab.subList(0, 15).stream().map(ItemStack::m_41720_).toList());
        assertEquals(NETHER_SHIELDS.stream().map(s -> s.get()).toList(), tab.subList(15, 20).stream().map(ItemStack::m_41720_).toList());
        assertTrue(tab.subList(15, 20).stream().allMatch(s -> s.m_41783_().m_128461_(WOOD_TAG).equals("warped")));
        assertEquals(20, tab.size());
        assertEquals(List.of(), LOADER.tabs.get(CreativeModeTabs.TABS.get(0)));
    }

    @Test
    void tooltipsNameAbilityAndZoneState() {
        assertEquals(List.of("item.minishields.ability.magma", "item.minishields.ability.magma.off"), tooltip(new ItemStack(MAGMA_MINI_SHIELD.get())));
        assertEquals(List.of("item.minishields.ability.slime"), tooltip(new ItemStack(SLIME_MINI_SHIELD.get())));
        assertEquals(List.of(), tooltip(new ItemStack(IRON_MINI_SHIELD.get())));
    }

    @Test
    void itemPropertiesBlockingOnlyForTheStackInUseAndWarpedByTag() {
        Item item = NETHERITE_MINI_SHIELD.get();
        var blocking = ItemProperties.getProperty(item, new ResourceLocation("blocking"));
        var warped = ItemProperties.getProperty(item, new ResourceLocation(MODID, "warped"));
        ItemStack stack = player.useItem = new ItemStack(item);
        assertEquals(1f, blocking.call(stack, level, player, 0));
        assertEquals(0f, blocking.call(new ItemStack(item), level, player, 0));
        assertEquals(0f, warped.call(stack, level, null, 0));
        stack.m_41784_().m_128359_(WOOD_TAG, "warped");
        assertEquals(1f, warped.call(stack, level, null, 0));
    }

    @Test
    void magmaShieldBurnsTheLivingAttackerOrProjectileOwnerButNeverItsHolder() {
        player.useItem = new ItemStack(MAGMA_MINI_SHIELD.get());
        LivingEntity zombie = new LivingEntity(level);
        Projectile arrow = new Projectile(level);
        arrow.owner = zombie;
        player.m_6469_(new DamageSource(zombie, zombie), 4);
        player.m_6469_(new DamageSource(arrow, arrow), 4);
        player.m_6469_(new DamageSource(player, player), 4);
        assertEquals(18, zombie.health);
        assertEquals(8, player.health);
    }

    @Test
    void slimeShieldPushesDefenderFromDirectSourceAndOnlyMeleeAttackersBack() {
        player.useItem = new ItemStack(SLIME_MINI_SHIELD.get());
        LivingEntity zombie = new LivingEntity(level);
        zombie.x = -2;
        player.m_6469_(new DamageSource(zombie, zombie), 1);
        assertEquals(List.of(0.35, 0.1, 0.0), xyz(player.motion));
        assertEquals(List.of(-0.7, 0.2, 0.0), xyz(zombie.motion));
        Projectile arrow = new Projectile(level);
        arrow.z = 3;
        zombie.motion = Vec3.f_82478_;
        player.m_6469_(new DamageSource(arrow, zombie), 1);
        assertEquals(List.of(0.0, 0.1, -0.35), xyz(player.motion));
        assertSame(Vec3.f_82478_, zombie.motion);
    }

    List<Double> xyz(Vec3 v) { return List.of(v.f_82479_, v.f_82480_, v.f_82481_); }

    @Test
    void slimeShieldLookingUpBouncesAFallingEntityCappedAtTwo() {
        player.useItem = new ItemStack(SLIME_MINI_SHIELD.get());
        LivingEntity zombie = new LivingEntity(level);
        zombie.f_19789_ = 5;
        for (float pitch : new float[] { 0, -60 }) {
            player.xRot = pitch;
            zombie.y = 6;
            zombie.tick();
            zombie.y = 3;
            zombie.tick();
        }
        assertEquals(2.0, zombie.motion.f_82480_);
        assertEquals(0, zombie.f_19789_);
        assertEquals(SoundEvents.f_12391_, zombie.sound);
    }

    @Test
    void activeMagmaZoneOutlinesAndDamagesEveryTenTicks() {
        ItemStack magma = player.offHand = new ItemStack(MAGMA_MINI_SHIELD.get());
        magma.m_41784_().m_128379_(MiniShieldItem.AREA_TAG, true);
        LivingEntity inside = new LivingEntity(level), outside = new LivingEntity(level);
        inside.x = 1.5;
        outside.x = 90;
        tick(10);
        assertEquals(20, level.particles.size());
        assertEquals(List.of(18.5f, 20f, 20f), List.of(inside.health, outside.health, player.health));
        MagmaZoneData.get(server).setSize(200);
        tick(10);
        assertEquals(20, level.particles.size());
        assertEquals(18.5f, outside.health);
    }

    @Test
    void magmazoneCommandShowsSetsResetsAndIsSavedForOpsOnly() throws Exception {
        List<String> out = new ArrayList<>();
        CommandSourceStack op = new CommandSourceStack(server, 2, c -> out.add(c.text()));
        for (String line : List.of("magmazone", "magmazone 12", "magmazone")) server.dispatcher.execute(line, op);
        assertEquals(List.of("Magma zone size: 4x4x4", "Magma zone size set to 12x12x12", "Magma zone size: 12x12x12"), out);
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("magmazone 0", op));
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("magmazone", new CommandSourceStack(server, 1, null)));
        server.save();
        server.dispatcher.execute("magmazone reset", op);
        assertEquals(4, MagmaZoneData.get(server).getSize());
        assertEquals(12, MagmaZoneData.get(new MinecraftServer(world)).getSize());
    }

    @Test
    void zoneKeyTogglesTheHeldMagmaShieldOnly() {
        NetworkRegistry.connected = player;
        KeyMapping key = LOADER.keys.get(0);
        ItemStack magma = player.mainHand = new ItemStack(MAGMA_MINI_SHIELD.get());
        LivingEntity target = new LivingEntity(level);
        target.x = 1;
        for (int press = 0; press < 2; press++) {
            key.clicks++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(press == 0 ? "item.minishields.ability.magma.on" : "item.minishields.ability.magma.off", tooltip(magma).get(1));
            tick(10);
        }
        assertEquals(18.5f, target.health);
        player.mainHand = new ItemStack(STONE_MINI_SHIELD.get());
        key.clicks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertFalse(player.mainHand.m_41782_());
    }

    @Test
    void assetsNameAndModelEveryShield() throws Exception {
        Path assets = Path.of(getClass().getResource("/assets/minishields").toURI());
        String lang = Files.readString(assets.resolve("lang/en_us.json"));
        List<String> keys = new ArrayList<>(List.of("ability.magma", "ability.magma.on", "ability.magma.off", "ability.slime"));
        ForgeRegistries.ITEMS.keySet().forEach(id -> keys.add(id.path()));
        for (String key : keys) assertTrue(lang.contains("\"item.minishields." + key + "\""), key);
        assertTrue(lang.contains(LOADER.keys.get(0).name) && lang.contains(LOADER.keys.get(0).category));
        for (ResourceLocation id : ForgeRegistries.ITEMS.keySet()) assertTrue(Files.exists(assets.resolve("models/item/" + id.path() + ".json")));
        for (String nether : List.of("magma", "nether_brick", "crying_obsidian", "respawn_anchor", "netherite"))
            assertTrue(Files.exists(assets.resolve("models/item/" + nether + "_mini_shield_warped.json")));
        for (Path model : Files.list(assets.resolve("models/item")).toList()) {
            Matcher named = Pattern.compile("minishields:item/(\\w+)").matcher(Files.readString(model));
            while (named.find()) assertTrue(Files.exists(assets.resolve("models/item/" + named.group(1) + ".json"))
                    || Files.exists(assets.resolve("textures/item/" + named.group(1) + ".png")), named.group(1));
        }
    }
}
