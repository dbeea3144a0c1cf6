/*
 * Spawns nightmares near players in liminal dimensions: entering a dimension or logging in stamps
 * the level time into the player's persistent data, and the tick handler checks config,
 * difficulty, a grace period, a random roll and a nearby cap before trying up to 12 spots for one
 * spawn.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.world.LiminalDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so these handlers sit on the Forge game event bus.
 */
@Mod.EventBusSubscriber(modid = "valdatra")
public final class Encounters {
    /** Capture the start time once per server dimension entry. */
    @SubscribeEvent public static void entered(PlayerEvent.PlayerChangedDimensionEvent event){event.getEntity().getPersistentData().m_128356_("DreamEntryTick",event.getEntity().m_9236_().m_46467_());}
    /**
     * Resets the same timer as a dimension change, so the grace period also applies after login.
     */
    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event){event.getEntity().getPersistentData().m_128356_("DreamEntryTick",event.getEntity().m_9236_().m_46467_());}
    @SubscribeEvent public static void tick(TickEvent.PlayerTickEvent event){
        if(event.phase!=TickEvent.Phase.END||!(event.player instanceof ServerPlayer player)||player.f_19797_%100!=0||player.m_7500_()||player.m_5833_())return;
        ServerLevel level=player.m_284548_();
        if(!DreamConfig.CREATURES.get()||!LiminalDimensions.isLiminal(level.m_46472_())||level.m_46791_()==Difficulty.PEACEFUL)return;
        // GRACE is multiplied by 20 ticks, so a value of 30 needs 600 ticks of level time since
        // the stamp.
        if(level.m_46467_()-player.getPersistentData().m_128454_("DreamEntryTick")<DreamConfig.GRACE.get()*20L)return;
        // Checked every 100 ticks; spawns only on a random roll and while fewer than two nightmares are nearby.
        if(player.m_217043_().m_188503_(Math.max(1,DreamConfig.INTERVAL.get()/5))!=0||level.m_45976_(Nightmare.class,player.m_20191_().m_82400_(96)).size()>=2)return;
        int kind=player.m_217043_().m_188503_(DreamContent.MONSTERS.size());
        for(int attempt=0;attempt<12;attempt++){
            // Distance is 22 to 36 blocks (22 plus 0 to 14) at a random angle; x>>4 and z>>4 turn
            // the block position into chunk coordinates for the chunk check.
            double a=player.m_217043_().m_188500_()*Math.PI*2,d=22+player.m_217043_().m_188503_(15); int x=(int)Math.floor(player.m_20185_()+Math.cos(a)*d),z=(int)Math.floor(player.m_20189_()+Math.sin(a)*d); if(!level.m_7232_(x>>4,z>>4))continue;
            // Scans from 5 above to 4 below the player's height, skipping heights where the block
            // below fails the collision-shape test; the first spot passing both level checks is
            // finalized as an EVENT spawn and ends the handler, while a rejected entity is simply
            // dropped.
            for(int y=5;y>=-4;y--){BlockPos p=new BlockPos(x,player.m_146904_()+y,z);if(level.m_8055_(p.m_7495_()).m_60812_(level,p.m_7495_()).m_83281_())continue;Nightmare n=DreamContent.MONSTERS.get(kind).get().m_20615_(level);if(n==null)return;n.m_7678_(x+.5,p.m_123342_(),z+.5,player.m_217043_().m_188501_()*360,0);if(level.m_45786_(n)&&!level.m_46855_(n.m_20191_())){n.m_6518_(level,level.m_6436_(p),MobSpawnType.EVENT,null,null);level.m_7967_(n);return;}}
        }
    }
}
