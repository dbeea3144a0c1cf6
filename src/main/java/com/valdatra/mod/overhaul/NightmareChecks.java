/*
 * Runs a live server check that every Nightmare kind can get through a closed door and hurt a
 * target. begin builds ten parallel lanes in the daycare dimension, each with a wall door, a
 * persistent monster on the west side and a fake-player target on the east. The tick handler does
 * nothing until begin has set server. At each server tick end it reapplies targets and counts
 * forward-facing ticks, and after 300 ticks it checks each lane. Any failure throws, and success
 * logs and stops the server. monsters, targets and forward share lane index k.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.world.LiminalDimensions;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valdatra")
public final class NightmareChecks {
    static MinecraftServer server; static int ticks; static final List<Nightmare> monsters=new ArrayList<>();
    static final List<Target> targets=new ArrayList<>(); static final int[] forward=new int[10];
    /**
     * Damage lowers health directly and reports success for any positive amount, so the first hit
     * drops the target below its starting 200.
     */
    static class Target extends FakePlayer { Target(ServerLevel l,int k){super(l,new GameProfile(UUID.randomUUID(),"CheckTarget"+k));}
        @Override public boolean m_6469_(DamageSource s,float a){ if(a<=0)return false; m_21153_(m_21223_()-a); return true; }}
    public static void begin(MinecraftServer s) {
        // Difficulty is forced off peaceful because Nightmares discard themselves on peaceful.
        server=s; s.m_129827_(Difficulty.NORMAL,true); ServerLevel l=s.m_129880_(LiminalDimensions.Scene.ABANDONED_DAYCARE.key());
        // Forces chunks -1..4 by -1..6, covering blocks x -16 to 79 and z -16 to 111, which holds
        // the whole arena.
        for(int x=-1;x<=4;x++)for(int z=-1;z<=6;z++)l.m_8602_(x,z,true);
        for(Nightmare n:l.m_45976_(Nightmare.class,new AABB(-20,0,-20,100,100,100)))n.m_146870_();
        // Clears x 2 to 40, z 2 to 72, y 60 to 70 to air, with a floor at y 60 and a solid wall at
        // x 17.
        for(int x=2;x<=40;x++)for(int z=2;z<=72;z++)for(int y=60;y<=70;y++) l.m_7731_(new BlockPos(x,y,z),(y==60||x==17?Blocks.f_50069_:Blocks.f_50016_).m_49966_(),3);
        // Lane k runs at z = 5 + 7k, from 5 to 68, and gets a two-block door in the wall.
        for(int k=0;k<10;k++){ int z=5+k*7; BlockState b=Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_,Direction.EAST);
            l.m_7731_(new BlockPos(17,61,z),b.m_61124_(DoorBlock.f_52730_,DoubleBlockHalf.LOWER),3); l.m_7731_(new BlockPos(17,62,z),b.m_61124_(DoorBlock.f_52730_,DoubleBlockHalf.UPPER),3);
            Target tgt=new Target(l,k); tgt.m_143403_(GameType.SURVIVAL); tgt.m_21051_(Attributes.f_22276_).m_22100_(200); tgt.m_21153_(200); tgt.m_6034_(29,61,z+.5); targets.add(tgt);
            // The monster spawns at x 8 and its target waits at x 29, 12 blocks past the wall.
            Nightmare n=DreamContent.MONSTERS.get(k).get().m_20615_(l); n.m_7678_(8,61,z+.5,0,0); n.m_21530_(); n.m_6710_(tgt); l.m_7967_(n); monsters.add(n); }
    }
    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent e){ if(e.phase!=TickEvent.Phase.END||server==null)return; ticks++;
        // Counts ticks near the wall (x 10 to 25) while the body yaw is within 70 degrees of -90,
        // which is facing +x.
        for(int k=0;k<10;k++){Nightmare n=monsters.get(k);n.m_6710_(targets.get(k)); if(n.m_20185_()>10&&n.m_20185_()<25&&Math.abs(Mth.m_14177_(n.f_20883_+90))<70)forward[k]++;}
        // A lane passes only if the monster has reached x 19 or more, the target has lost health
        // and at least 10 forward ticks were counted.
        if(ticks<300)return; for(int k=0;k<10;k++){Nightmare n=monsters.get(k);Target t=targets.get(k); if(n.m_20185_()<19||t.m_21223_()>=200||forward[k]<10) throw new IllegalStateException("AI check failed "+DreamContent.NAMES[k]+" x="+n.m_20185_()+" health="+t.m_21223_()+" forward="+forward[k]);
            ValdaTra.LOGGER.info("DREAM_AI_VALIDATED {} x {} targetHealth {} forwardTicks {}",DreamContent.NAMES[k],n.m_20185_(),t.m_21223_(),forward[k]);}
        // Clearing server stops further checks.
        ValdaTra.LOGGER.info("DREAM_LIVE_AI_COMPLETE 10 creatures crossed closed doors and attacked"); server.m_7570_(false); server=null;
    }
}
