/*
 * Runs the mod against stub Minecraft and Forge classes. The mod is loaded once as a client.
 * Before each test, a new server, overworld, player and zombie are built over a temporary world
 * folder, and the test then fires events or calls at them. The tests check registry contents,
 * repair and fire resistance, creative tab order, tooltips, item model properties, the damage
 * hooks, tick effects, the magmazone command and its saved size, the zone key round trip, and the
 * asset files.
 */
package com.example.minishields;

import static com.example.minishields.MiniShields.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class MiniShieldsTest {
    /**
     * Shared by all tests, so registration, tab contents and key mappings are built once and later
     * tests read them.
     */
    static final ModLoader LOADER = new ModLoader();
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;
    LivingEntity zombie;

    @BeforeAll
    static void load() throws Exception { LOADER.load(MiniShields.class, Dist.CLIENT); }

    @BeforeEach
    void start() { server = new MinecraftServer(world); level = server.m_129783_(); player = new ServerPlayer(level); zombie = new LivingEntity(level); }

    List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, level, lines, null);
        // Only the text past the first 25 characters is kept, so assertions compare key endings
        // such as "magma.off"; the Component stub keeps keys untranslated.
        return lines.stream().map(line -> line.text().substring(25)).toList();
    }

    /**
     * Ten player ticks, each firing START and END player tick events; one call covers one zone
     * pulse in the zone test.
     */
    void tick() { for (int i = 0; i < 10; i++) player.tick(); }

    /**
     * Formats as "[px py pz, zx zy zz]", with the player first.
     */
    String motions() { return List.of(player.motion, zombie.motion).stream().map(v -> v.f_82479_ + " " + v.f_82480_ + " " + v.f_82481_).toList().toString(); }

    @Test
    void loadRegistersTheShields() {
        assertEquals(15, ForgeRegistries.ITEMS.size());
        assertSame(SLIME_MINI_SHIELD.get(), ForgeRegistries.ITEMS.get(new ResourceLocation("minishields:slime_mini_shield")));
    }

    @Test
    void durabilityFireResistanceAndRepair() {
        Item stone = STONE_MINI_SHIELD.get();
        assertEquals(200, stone.maxDamage);
        assertEquals(List.of(NETHERITE_MINI_SHIELD.get()), ForgeRegistries.ITEMS.values().stream().filter(item -> item.fireResistant).toList());
        // PLANKS is accepted by the ShieldItem stub's own rule; the stone shield also accepts
        // f_42594_ and refuses f_42418_.
        assertEquals(List.of(true, true, false), List.of(Items.f_42594_, Items.PLANKS, Items.f_42418_).stream().map(item -> stone.m_6832_(null, new ItemStack(item))).toList());
    }

    @Test
    void creativeTabListsShieldsThenWarpedCopies() {
        List<Item> items = new ArrayList<>(ForgeRegistries.ITEMS.values());
        // The expected tab lists every registered item in registry order, followed by the nether
        // shields a second time.
        NETHER_SHIELDS.forEach(shield -> items.add(shield.get()));
        List<ItemStack> tab = LOADER.tabs.get(CreativeModeTabs.f_256797_);
        assertEquals(items, tab.stream().map(ItemStack::m_41720_).toList());
        // Positions 15 to 19 are those five extra copies, each tagged with wood "warped".
        assertTrue(tab.subList(15, 20).stream().allMatch(stack -> stack.m_41783_().m_128461_(WOOD_TAG).equals("warped")));
        // The tools and utilities tab gets nothing from the mod.
        assertEquals(List.of(), LOADER.tabs.get(CreativeModeTabs.TABS.get(0)));
    }

    @Test
    void tooltips() {
        // With no tag, the magma shield's state line reads off.
        assertEquals(List.of("magma", "magma.off"), tooltip(new ItemStack(MAGMA_MINI_SHIELD.get())));
        assertEquals(List.of("slime"), tooltip(new ItemStack(SLIME_MINI_SHIELD.get())));
        assertEquals(List.of(), tooltip(new ItemStack(IRON_MINI_SHIELD.get())));
    }

    @Test
    void itemProperties() {
        Item item = NETHERITE_MINI_SHIELD.get();
        var properties = ItemProperties.PROPERTIES.get(item);
        var blocking = properties.get(new ResourceLocation("blocking"));
        var warped = properties.get(new ResourceLocation(MODID, "warped"));
        ItemStack stack = player.useItem = new ItemStack(item);
        // blocking is 1 only for the very stack the player is using and 0 for a fresh stack of the
        // same item; warped stays 0 until WOOD_TAG is "warped".
        assertEquals(List.of(1f, 0f, 0f), List.of(blocking.call(stack, level, player, 0), blocking.call(new ItemStack(item), level, player, 0), warped.call(stack, level, null, 0)));
        stack.m_41784_().m_128359_(WOOD_TAG, "warped");
        assertEquals(1f, warped.call(stack, level, null, 0));
    }

    @Test
    void magmaShieldBurnsAttackerOrProjectileOwnerNotHolder() {
        player.useItem = new ItemStack(MAGMA_MINI_SHIELD.get());
        Projectile arrow = new Projectile(level);
        arrow.owner = zombie;
        // Three hits of 4 each: the zombie directly, an arrow owned by the zombie, and the player
        // on itself. The player ends at 20 - 12 = 8, so the holder takes no burn, while the zombie
        // loses 2 across the first two hits.
        for (var attacker : List.of(zombie, arrow, player)) player.m_6469_(new DamageSource(attacker, attacker), 4);
        assertEquals(List.of(18f, 8f), List.of(zombie.health, player.health));
    }

    @Test
    void slimeShieldPushesFromDirectSourceAndReboundsMeleeOnly() {
        player.useItem = new ItemStack(SLIME_MINI_SHIELD.get());
        zombie.x = -2;
        player.m_6469_(new DamageSource(zombie, zombie), 1);
        // The zombie at x -2 hits the player at x 0. The player moves 0.35 away and 0.1 up; the
        // zombie is thrown 0.7 back and 0.2 up.
        assertEquals("[0.35 0.1 0.0, -0.7 0.2 0.0]", motions());
        Projectile arrow = new Projectile(level);
        arrow.z = 3;
        zombie.motion = arrow.motion;
        // An arrow at z 3 pushes the player toward -z. The player's earlier x push is replaced,
        // not added. The zombie's motion, reset to zero, stays zero because a projectile hit gives
        // no rebound.
        player.m_6469_(new DamageSource(arrow, zombie), 1);
        assertEquals("[0.0 0.1 -0.35, 0.0 0.0 0.0]", motions());
    }

    @Test
    void slimeShieldHeldLookingUpBouncesFallingEntity() {
        player.useItem = new ItemStack(SLIME_MINI_SHIELD.get());
        // f_19789_ starts at 5. Each pass ticks the zombie at y 6 and then at y 3, above the
        // player.
        zombie.f_19789_ = 5;
        for (float pitch : new float[] { 0, -60 }) {
            player.xRot = pitch;
            zombie.y = 6;
            zombie.tick();
            zombie.y = 3;
            zombie.tick();
            // Only the negative pitch (looking up) bounces, giving upward motion 2.0. That second
            // pass also leaves f_19789_ at 0 and plays the slime fall sound.
            assertEquals(pitch < 0 ? 2.0 : 0.0, zombie.motion.f_82480_);
        }
        assertEquals(List.of(0f, "block.slime_block.fall"), List.of(zombie.f_19789_, zombie.sound.path()));
    }

    @Test
    void activeMagmaZoneOutlinesAndDamagesEveryTenTicks() {
        player.offHand = new ItemStack(MAGMA_MINI_SHIELD.get());
        player.offHand.m_41784_().m_128379_(MiniShieldItem.AREA_TAG, true);
        LivingEntity far = new LivingEntity(level);
        // The zombie at x 1.5 lies inside the default zone; far at x 100.2 lies outside it.
        zombie.x = 1.5;
        far.x = 100.2;
        tick();
        // After ten ticks: 20 outline particles, one hit of 1.5 on the zombie, and neither the
        // holder nor far is hurt.
        assertEquals(List.of(20, 18.5f, 20f, 20f), List.of(level.particles.size(), zombie.health, far.health, player.health));
        MagmaZoneData.get(server).setSize(200);
        tick();
        // At size 200, far is still unhurt and the zombie takes another 1.5. The particle list
        // only grows, yet it stays at 20, so this pass adds no particles.
        assertEquals(List.of(20, 17f, 20f), List.of(level.particles.size(), zombie.health, far.health));
    }

    @Test
    void magmazoneCommand() throws Exception {
        List<String> out = new ArrayList<>();
        CommandSourceStack op = new CommandSourceStack(server, 2, message -> out.add(message.text()));
        // At operator level 2 the source reads the default size of 4, sets it to 12, then reads 12
        // back.
        for (String line : List.of("magmazone", "magmazone 12", "magmazone")) server.dispatcher.execute(line, op);
        assertEquals(List.of("Magma zone size: 4x4x4", "Magma zone size set to 12x12x12", "Magma zone size: 12x12x12"), out);
        // 0 fails the integer range check and a level 1 source fails the node requirement; in the
        // stub dispatcher both end in IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("magmazone 0", op));
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("magmazone", new CommandSourceStack(server, 1, null)));
        server.save();
        server.dispatcher.execute("magmazone reset", op);
        // reset changes only the cached value. A new server over the same folder reads the saved
        // file, which still holds 12.
        assertEquals(List.of(4.0, 12.0), List.of(MagmaZoneData.get(server).getSize(), MagmaZoneData.get(new MinecraftServer(world)).getSize()));
    }

    @Test
    void zoneKeyTogglesTheHeldMagmaShield() {
        NetworkRegistry.connected = player;
        ItemStack magma = player.mainHand = new ItemStack(MAGMA_MINI_SHIELD.get());
        List<String> states = new ArrayList<>();
        for (int press = 0; press < 3; press++) {
            if (press == 2) player.mainHand = new ItemStack(STONE_MINI_SHIELD.get());
            // Each press queues one click on the only key mapping this mod registers, and the END
            // client tick then sends it.
            LOADER.keys.get(0).clicks++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            states.add(tooltip(magma).get(1));
        }
        // On the third press no magma shield is held, so nothing toggles and the stone shield
        // never gets a tag.
        assertEquals(List.of("magma.on", "magma.off", "magma.off"), states);
        assertFalse(player.mainHand.m_41782_());
    }

    @Test
    void assetsNameAndModelEveryShield() throws Exception {
        Path assets = Path.of(getClass().getResource("/assets/minishields").toURI());
        String lang = Files.readString(assets.resolve("lang/en_us.json"));
        List<String> names = new ArrayList<>(List.of("magma", "magma.on", "magma.off", "slime", "toggle_zone", "categories.minishields"));
        for (ResourceLocation id : ForgeRegistries.ITEMS.keySet()) {
            names.add(id.path());
            assertTrue(Files.exists(assets.resolve("models/item/" + id.path() + ".json")));
        }
        // Each name must appear directly before a quote in the language file.
        names.forEach(name -> assertTrue(lang.contains(name + "\""), name));
        // Every minishields:item/ reference in any model must resolve to another model or to a PNG
        // texture.
        for (Path model : Files.list(assets.resolve("models/item")).toList())
            for (Matcher used = Pattern.compile("minishields:item/(\\w+)").matcher(Files.readString(model)); used.find(); )
                assertTrue(Files.exists(assets.resolve("models/item/" + used.group(1) + ".json")) || Files.exists(assets.resolve("textures/item/" + used.group(1) + ".png")));
    }
}
