/*
 * Applies the two shield abilities and the magma zone through handlers that the class annotation
 * registers on the Forge event bus. onHurt reacts when the hurt entity passes isBlockingWith for
 * the magma or slime ability. onLivingTick keeps each airborne entity's previous height in LAST_Y
 * to catch fast falls onto a slime shield holder. onPlayerTick damages living entities around a
 * player whose magma shield has its zone flag set. The zone size is one value in MagmaZoneData
 * that the magmazone command changes, so a new size applies from the next player tick.
 */
package com.example.minishields;

import com.example.minishields.MiniShields.MiniShieldItem;
import com.example.minishields.MiniShields.ShieldAbility;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = MiniShields.MODID)
public class CommonEvents {
    /**
     * Compared with the holder's m_146909_ in onLivingTick; only values strictly below -45 let a
     * slime shield bounce a falling entity.
     */
    private static final float LOOK_UP_PITCH = -45f;
    private static final double SLIME_SELF_HORIZONTAL = 0.35;
    private static final double SLIME_SELF_VERTICAL = 0.1;
    /**
     * Used twice: it doubles the defender push for the melee rebound and, separately, caps the
     * slime bounce speed in onLivingTick at 2.0.
     */
    private static final double ATTACKER_MULTIPLIER = 2.0;

    private static final float MAGMA_DAMAGE = 1.0f;
    /**
     * Zones larger than this still deal damage but draw no particle outline.
     */
    private static final double PARTICLE_MAX_ZONE = 64.0;
    private static final double ENTITY_SCAN_LIMIT = 128.0;
    private static final float ZONE_DAMAGE = 1.5f;
    private static final int PARTICLE_INTERVAL = 10;
    private static final double PARTICLE_STEP = 1.0;
    private static final float PARTICLE_SIZE = 0.6f;
    private static final double PARTICLE_Y_OFFSET = 0.05;

    /**
     * Holds each airborne entity's height from its previous tick. Weak keys never keep an entity
     * reachable, and entries are also removed on landing or after a bounce.
     */
    private static final Map<Entity, Double> LAST_Y = new WeakHashMap<>();

    /**
     * Returns false unless m_21254_ holds, then requires the m_21211_ stack to be a MiniShieldItem
     * of the given ability; any other item, including a plain ShieldItem, fails.
     */
    private static boolean isBlockingWith(LivingEntity entity, ShieldAbility ability) {
        if (!entity.m_21254_()) return false;
        ItemStack stack = entity.m_21211_();
        return stack.m_41720_() instanceof MiniShieldItem shield && shield.ability == ability;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource damage = event.getSource();

        // Magma shield: hurt the attacker back.
        if (isBlockingWith(victim, ShieldAbility.MAGMA)) {
            // A projectile source counts as its living owner
            Entity source = damage.m_7639_();
            // A projectile is replaced by its owner when that owner is living; otherwise the
            // projectile stays the source and, not being living, is ignored.
            if (source instanceof Projectile proj && proj.m_19749_() instanceof LivingEntity owner) {
                source = owner;
            }
            if (source instanceof LivingEntity attacker && attacker != victim) {
                // The reflected amount is a fixed 1.0 whatever the incoming damage, and the event
                // is left untouched, so the victim still takes its hit.
                attacker.m_6469_(victim.m_9236_().m_269111_().m_269047_(), MAGMA_DAMAGE);
            }
        }

        // Slime shield: heavy knockback on defender, extreme rebound on melee attacker
        if (isBlockingWith(victim, ShieldAbility.SLIME)) {
            // Defender
            Entity trueSource = damage.m_7639_();
            Entity directSource = damage.m_7640_();
            Entity pushSource = directSource != null ? directSource : trueSource;
            
            if (pushSource != null && pushSource != victim) {
                Vec3 dir = new Vec3(victim.m_20185_() - pushSource.m_20185_(), 0, victim.m_20189_() - pushSource.m_20189_());
                // A squared length of at most 1e-4 means both positions nearly coincide on x and
                // z, so the zero vector leaves only the 0.1 upward part. With the source 3 blocks
                // east, dir is (-3,0,0) and the velocity becomes (-0.35, 0.1, 0).
                Vec3 horizontal = dir.m_82556_() > 1.0e-4 ? dir.m_82541_() : Vec3.f_82478_;
                victim.m_20334_(horizontal.f_82479_ * SLIME_SELF_HORIZONTAL, SLIME_SELF_VERTICAL, horizontal.f_82481_ * SLIME_SELF_HORIZONTAL);
                victim.f_19864_ = true;
            }

            // Attacker (melee only, trueSource == directSource)
            // Requiring one entity for both sources limits the rebound to direct hits; a shooter
            // is never pushed by its arrow. Rebound is 0.35 × 2 = 0.7 sideways with a fixed 0.2
            // upward.
            if (trueSource instanceof LivingEntity attacker && trueSource == directSource && attacker != victim) {
                // The subtraction is reversed, attacker minus victim, so the attacker is thrown
                // away from the defender; its velocity is replaced, not added to.
                Vec3 dir = new Vec3(attacker.m_20185_() - victim.m_20185_(), 0, attacker.m_20189_() - victim.m_20189_());
                Vec3 horizontal = dir.m_82556_() > 1.0e-4 ? dir.m_82541_() : Vec3.f_82478_;
                attacker.m_20334_(
                        horizontal.f_82479_ * SLIME_SELF_HORIZONTAL * ATTACKER_MULTIPLIER, 
                        0.2,
                        horizontal.f_82481_ * SLIME_SELF_HORIZONTAL * ATTACKER_MULTIPLIER);
                attacker.f_19864_ = true;
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e=event.getEntity();
        if(e.m_9236_().f_46443_)return;
        if(e.m_20096_()){
            LAST_Y.remove(e);
            return;
        }

        // put returns the previous height, so the first airborne tick only records one; entities
        // where m_6144_ holds are tracked but never bounced.
        Double last = LAST_Y.put(e,e.m_20186_());
        if(last==null||e.m_6144_())return;

        double dy=e.m_20186_()-last;
        if(dy>-0.1)return;

        // Falling entities landing on a player holding a slime shield upwards bounce back up
        AABB search = e.m_20191_().m_82377_(0.3,0,0.3).m_82363_(0,dy-0.3,0);
        for(Player holder:e.m_9236_().m_6443_(Player.class,search,
                p->p!=e&&isBlockingWith(p,ShieldAbility.SLIME)&&p.m_146909_()<LOOK_UP_PITCH)){

            double shieldTop = holder.m_20186_()+holder.m_20206_();
            double gap=e.m_20186_()-shieldTop;
            // The entity's height must lie between 0.5 below the holder's top and the fall
            // distance plus 0.3 above it; with dy = -0.8 that is a gap in [-0.5, 1.1].
            if(gap>=-0.5&&gap<=(-dy)+0.3){
                // The entity rises as fast as it fell, capped at 2.0: a drop of 0.8 per tick gives
                // 0.8 up, a drop of 3.0 gives 2.0.
                double bounce=Math.min(-dy,ATTACKER_MULTIPLIER);
                Vec3 v=e.m_20184_();
                e.m_20334_(v.f_82479_,bounce,v.f_82481_);
                e.f_19789_=0;
                e.f_19864_=true;
                e.m_5496_(SoundEvents.f_12391_,1f,1f);
                // Removing the entry keeps the rising tick from being compared with the pre-bounce
                // height, and break limits the bounce to one holder.
                LAST_Y.remove(e);
                break;
            }
        }
    }

    // Magma zone upkeep.
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if(event.phase!=TickEvent.Phase.END)return;
        Player player=event.player;
        if(!(player.m_9236_() instanceof ServerLevel level))return;

        // Either hand counts, but only for a magma mini shield with AreaActive set.
        if(!MiniShieldItem.isZoneActive(player.m_21205_())
                && !MiniShieldItem.isZoneActive(player.m_21206_()))return;

        double cx=player.m_20185_(),cy=player.m_20186_(),cz=player.m_20189_();
        double size=MagmaZoneData.get(level.m_7654_()).getSize();
        double half=size/2;
        // The box is centred on the player horizontally and rises from cy: size 4 gives x and z
        // from c - 2 to c + 2 and y from cy to cy + 4.
        AABB zone = new AABB(cx-half,cy,cz-half,cx+half,cy+size,cz+half);

        // Only draw particles for zones up to PARTICLE_MAX_ZONE
        if(size<=PARTICLE_MAX_ZONE && player.f_19797_%PARTICLE_INTERVAL==0)
            drawZoneOutline(level,zone,cy+PARTICLE_Y_OFFSET);

        if(player.f_19797_%PARTICLE_INTERVAL==0){
            List<LivingEntity> targets=new ArrayList<>();
            // Beyond 128 the loop over m_8583_ tests each living entity's position against the
            // zone instead of querying the box.
            if(size<=ENTITY_SCAN_LIMIT){
                targets.addAll(level.m_6443_(LivingEntity.class,zone,
                        t->t!=player&&t.m_6084_()));
            }else{
                for(Entity ent:level.m_8583_())
                    if(ent instanceof LivingEntity le&&le!=player&&le.m_6084_()
                            &&zone.m_82393_(le.m_20185_(),le.m_20186_(),le.m_20189_()))
                        targets.add(le);
            }
            for(LivingEntity target:targets)
                target.m_6469_(level.m_269111_().m_269047_(),ZONE_DAMAGE);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The command requires m_6761_(2) on the source. Bare magmazone shows the size, reset
        // restores DEFAULT_SIZE 4, and an integer from 1 to MAX_SIZE sets it.
        event.getDispatcher().register(Commands.m_82127_("magmazone")
                .requires(src->src.m_6761_(2))
                .executes(ctx->showZone(ctx.getSource()))
                .then(Commands.m_82127_("reset")
                        .executes(ctx->setZone(ctx.getSource(),MagmaZoneData.DEFAULT_SIZE)))
                .then(Commands.m_82129_("size",IntegerArgumentType.integer(1,MagmaZoneData.MAX_SIZE))
                        .executes(ctx->setZone(ctx.getSource(),IntegerArgumentType.getInteger(ctx,"size")))));
    }

    private static int showZone(CommandSourceStack src) {
        double size=MagmaZoneData.get(src.m_81377_()).getSize();
        src.m_288197_(()->Component.m_237113_("Magma zone size: "+(long)size+"x"+(long)size+"x"+(long)size),false);
        return 1;
    }

    private static int setZone(CommandSourceStack src,double size) {
        MagmaZoneData.get(src.m_81377_()).setSize(size);
        src.m_288197_(()->Component.m_237113_("Magma zone size set to "+(long)size+"x"+(long)size+"x"+(long)size),true);
        return 1;
    }

    /**
     * Draws only the bottom rectangle at height py, one dot per block along each edge. The 1e-3
     * margin keeps the far corner despite rounding, so size 4 gives 5 dots per edge and each
     * corner is drawn twice.
     */
    private static void drawZoneOutline(ServerLevel level,AABB b,double py) {
        DustParticleOptions redDust=new DustParticleOptions(new Vector3f(1.0f,0.0f,0.0f),PARTICLE_SIZE);
        for(double d=b.f_82288_;d<=b.f_82291_+ 1.0E-3;d+=PARTICLE_STEP){
            dot(level,redDust,d,py,b.f_82290_);
            dot(level,redDust,d,py,b.f_82293_);
        }
        for(double d=b.f_82290_;d<=b.f_82293_+ 1.0E-3;d+=PARTICLE_STEP){
            dot(level,redDust,b.f_82288_,py,d);
            dot(level,redDust,b.f_82291_,py,d);
        }
    }

    private static void dot(ServerLevel level,DustParticleOptions redDust,double x,double y,double z) {
        level.m_8767_(redDust,x,y,z,1,0,0,0,0);
    }
}
