/*
 * Implements a hostile ground mob whose ten variants, selected by kind, differ in walking speed,
 * sounds and a few movement quirks. Door opening, floating and melee chasing come from prioritised
 * goals set up in m_8099_. The server-side tick in m_8119_ adds more on top of them: crouching
 * under low headroom, timed screams and ambient sounds, and self-removal. The crouch state is a
 * synced flag that changes the hitbox size, so both sides agree on it. Each cooldown and the life
 * counter are per-instance tick counters, and only life is written to the saved tag.
 */
package com.valdatra.mod.overhaul;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/** One differentiated menace: a terrestrial predator with its own silhouette, movement and stats. */
public class Nightmare extends PathfinderMob {
    /**
     * Indexes the speeds table below, so it must be 0 to 9 or the constructor throws.
     */
    private final int kind;
    private static final EntityDataAccessor<Boolean> CROUCHING =
        SynchedEntityData.m_135353_(Nightmare.class, EntityDataSerializers.f_135035_);
    private int crouchTicks;

    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(CROUCHING, false); }
    public boolean crouching() { return f_19804_.m_135370_(CROUCHING); }
    /**
     * While crouching, the width becomes the smaller of 0.6 and the pose width, and the height is
     * fixed at 1.5.
     */
    @Override public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions d = super.m_6972_(pose);
        return crouching() ? EntityDimensions.m_20395_(Math.min(0.6F, d.f_20377_), 1.5F) : d;
    }
    /**
     * Recomputes the size whenever the synced crouch flag arrives, so the client hitbox follows
     * the server.
     */
    @Override public void m_7350_(EntityDataAccessor<?> key) { super.m_7350_(key); if (CROUCHING.equals(key)) m_6210_(); }
    /**
     * lastChase starts at -3000 so the first chase sound is allowed at once: at life 1, 1 -
     * (-3000) = 3001 is already above 2700.
     */
    private int screamCooldown = 180, ambientCooldown = 300, life, lastChase = -3000; private boolean chasing;
    public Nightmare(EntityType<? extends Nightmare> t, Level l, int kind) {
        super(t, l); this.kind = kind;
        if (f_21344_ instanceof GroundPathNavigation n) { n.m_26477_(true); n.m_148214_(true); n.m_7008_(true); }
        m_274367_(1F); m_21441_(BlockPathTypes.WATER, 0F);
        // Per-kind base speed, overriding the shared 0.29 default from attributes().
        double[] speeds = {.30,.31,.27,.32,.27,.33,.34,.29,.32,.33};
        if (m_21051_(Attributes.f_22279_)!=null) m_21051_(Attributes.f_22279_).m_22100_(speeds[kind]);
    }
    public int kind() { return kind; }
    public static AttributeSupplier.Builder attributes() { return Mob.m_21552_()
        .m_22268_(Attributes.f_22276_, 42).m_22268_(Attributes.f_22279_, .29).m_22268_(Attributes.f_22281_, 5)
        .m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22278_, .3); }
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this)); f_21345_.m_25352_(1, new OpenDoorGoal(this,false)); f_21345_.m_25352_(2, new MeleeAttackGoal(this,1.18,true));
        f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this,.65)); f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class,16));
        f_21345_.m_25352_(5, new RandomLookAroundGoal(this)); f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class,10,true,false,p -> p instanceof Player pl && !pl.m_7500_() && !pl.m_5833_())); }
    /**
     * Everything below runs on the server only, and life counts the ticks it has run.
     */
    @Override public void m_8119_() { super.m_8119_(); if (m_9236_().f_46443_) return; life++;
        // On peaceful difficulty the mob removes itself.
        if (m_9236_().m_46791_()==Difficulty.PEACEFUL) { m_146870_(); return; }
        LivingEntity t=m_5448_(); m_6858_(t!=null);
        // Every fifth tick while it has a target, it looks for a reason to crouch in the 5x5x3
        // volume at and above its feet.
        if (t!=null && life%5==0) { boolean low=false; BlockPos own=m_20183_();
            for(int dx=-2;dx<=2;dx++) for(int dz=-2;dz<=2;dz++) for(int dy=0;dy<=2;dy++) { BlockPos p=own.m_7918_(dx,dy,dz); BlockState s=m_9236_().m_8055_(p);
                // Any door except the excluded block type forces a crouch, and doors within one
                // block horizontally whose f_52727_ is false are opened.
                if (s.m_60734_() instanceof DoorBlock door && s.m_60734_()!=Blocks.f_50166_) { low=true; if (Math.abs(dx)<=1&&Math.abs(dz)<=1&&!s.m_61143_(DoorBlock.f_52727_)) door.m_153165_(this,m_9236_(),s,p,true); } }
            Vec3 toward=t.m_20182_().m_82546_(m_20182_()).m_82541_();
            // Probes the block 1.2 blocks toward the target and 2.1 above the feet; a solid
            // collision shape there means the head would hit it.
            BlockPos ahead=BlockPos.m_274561_(m_20185_()+toward.f_82479_*1.2,m_20186_()+2.1,m_20189_()+toward.f_82481_*1.2);
            // A trigger sets 50 ticks, and rechecks come every 5 ticks, so the crouch lasts until
            // about 45 ticks after the last obstacle.
            if (!m_9236_().m_8055_(ahead).m_60812_(m_9236_(),ahead).m_83281_()) low=true; if(low)crouchTicks=50; }
        // The flag is written and the size recomputed only on a change, then the navigation is
        // reset for the new size.
        if(crouchTicks>0)crouchTicks--; boolean crouch=crouchTicks>0; if(crouch!=crouching()){f_19804_.m_135381_(CROUCHING,crouch);m_6210_();f_21344_.m_26573_();}
        if (DreamConfig.SCREAMS.get()) {
            // Plays once when a target appears after a tick without one, for every kind except 2,
            // and at most once per 2700 ticks.
            if (t != null && !chasing && kind != 2 && life-lastChase>2700) { m_5496_(DreamContent.ENTITY_SOUNDS.get(3).get(), .55F, 1F); lastChase=life; }
            // The countdown runs on every tick while screams are enabled, then waits at zero or
            // below until there is no target and a player is within 22 blocks.
            if (--ambientCooldown<=0 && t==null && m_9236_().m_45930_(this,22)!=null){
                if(kind==1||kind==9) m_5496_(DreamContent.ENTITY_SOUNDS.get(kind==1?0:1).get(), .5F, 1F);
                else if(kind==4) m_5496_(DreamContent.ENTITY_SOUNDS.get(2).get(), .4F, 1F);
                // Only kinds 1, 9 and 4 have ambient sounds, but every kind rearms for 1800 to
                // 3599 ticks.
                ambientCooldown=1800+f_19796_.m_188503_(1800); }
            chasing=t!=null;
        } if (t!=null) {
            // d is a squared distance. Kind 5 falls slowly because its downward speed is
            // multiplied by 0.6 on each airborne tick.
            double d=m_20280_(t); if(kind==5&&!m_20096_()&&m_20184_().f_82480_<0)m_20256_(m_20184_().m_82542_(1,.6,1));
            if(kind==9&&d<80)m_6858_(true);
            // 256 squared means within 16 blocks. Pitch is per kind, with a default of 0.9 + kind
            // * 0.025, so kind 4 gets 1.0. The cooldown is then 600 to 1399 ticks.
            if(--screamCooldown<=0&&d<256&&DreamConfig.SCREAMS.get()){
                m_5496_(DreamContent.SCREAM.get(),.8F,kind==1?.63F:kind==2?1.16F:kind==5?.72F:.9F+kind*.025F);
                screamCooldown=600+f_19796_.m_188503_(800); }
        } if(!m_21532_()&&life>6000&&m_9236_().m_45930_(this,32)==null) m_146870_();
    }
    /**
     * A landed hit screams only when the ranged scream is under 500 ticks from ready, and it
     * pushes that scream back to 700.
     */
    @Override public boolean m_7327_(Entity e) { boolean hit=super.m_7327_(e); if(hit&&DreamConfig.SCREAMS.get()&&screamCooldown<500){m_5496_(DreamContent.SCREAM.get(),.75F,.85F);screamCooldown=700;} return hit; }
    @Override protected SoundEvent m_7975_(DamageSource d){return null;}
    @Override protected SoundEvent m_5592_(){return DreamConfig.SCREAMS.get()?DreamContent.SCREAM.get():null;}
    /**
     * life is saved so the 6000-tick despawn age, which applies only without persistence and with
     * no player within 32 blocks, survives a reload.
     */
    @Override public void m_7380_(CompoundTag t){super.m_7380_(t);t.m_128405_("DreamLife",life);}
    @Override public void m_7378_(CompoundTag t){super.m_7378_(t);life=t.m_128451_("DreamLife");}
}
