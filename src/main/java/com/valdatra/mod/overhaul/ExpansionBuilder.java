/*
 * Generates the blocks of one chunk for an expansion scene, and can later patch such a chunk.
 * generate lays terrain column by column. It then visits every layout cell from one cell before
 * the chunk to one cell after it, builds a giant structure (mega) or an ordinary scene (normal) at
 * a hash-chosen spot, adds a doorway and bed, carves spiral stairs with addStairs and flattens a
 * corner of each period. All drawing goes through the nested ChunkWriter, which clips every shape
 * to the chunk, so neighbouring chunks each draw their part of a shared structure from the same
 * cell hash. repair re-runs the ocean fill, the mega structures in add-only mode and the stairs.
 */
package com.valdatra.mod.overhaul;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class ExpansionBuilder {
    /**
     * Looks the block up by name on every call; metal below works the same way.
     */
    static Block concrete() { return DreamContent.block("concrete"); }
    static Block metal() { return DreamContent.block("metal"); }
    /**
     * The id must have an entry in both DreamCatalog and ExpansionScenes.ALL, because scene and
     * spec are used without checks; an unbuilt family makes mega or normal throw
     * IllegalArgumentException.
     */
    public static void generate(ChunkAccess chunk, String id) {
        DreamCatalog.Scene scene = DreamCatalog.get(id); ExpansionScenes.Spec s = ExpansionScenes.ALL.get(id); ChunkWriter w = new ChunkWriter(chunk);
        // p is the repeat period in blocks, used for terrain and for the flattened corner; cs is
        // the layout cell size, used for structure placement.
        String f = scene.family(); int p = s.period(); int cs = s.cellSize();
        // The ocean test matches the public ocean(id) helper, so generate and repair agree on
        // which scenes get water layers.
        boolean sky = f.startsWith("sky") || f.equals("cloudsea"); boolean ocean = f.contains("ocean") || f.equals("mega_pylons") || f.equals("mega_storm") || f.equals("mega_rock");
        boolean hills = f.equals("hills") || f.equals("forestpath"); boolean snow = f.contains("snow") || f.equals("chairlift");
        // Columns are visited over the writer's chunk bounds only, so this pass never writes
        // outside the chunk.
        for (int x = w.minX; x <= w.maxX; x++) for (int z = w.minZ; z <= w.maxZ; z++) {
            // Every column first gets one block at y 0 and a default surface height of 60, which
            // ocean and sky scenes keep.
            w.set(x,0,z,Blocks.f_50752_); int h = 60;
            // Height repeats every p blocks because u and v are angles from floorMod(x,p)/p; the
            // phase comes from the id hash mod 17. The two sine terms add at most 11 plus 6, so h
            // stays in 43 to 77, and the first 20 by 20 of each period is forced back to 60.
            if (hills) { double u=Math.PI*2*Math.floorMod(x,p)/p, v=Math.PI*2*Math.floorMod(z,p)/p; int ph = Math.floorMod(id.hashCode(),17); h += (int)(11*Math.sin(3*u+ph)*Math.sin(2*v)+6*Math.sin(5*u-3*v)); if (Math.floorMod(x,p)<20 && Math.floorMod(z,p)<20) h = 60; }
            // Ocean columns get three bands: y 1 to 5, y 6 to 7, then y 8 up to the surface at 60.
            if (ocean) { w.fill(x,1,z,x,5,z,Blocks.f_50069_); w.fill(x,6,z,x,7,z,Blocks.f_49992_); w.fill(x,8,z,x,60,z,Blocks.f_49990_); }
            else if (sky) { if (Math.floorMod(x,cs)<19 || Math.floorMod(z,cs)<19) w.set(x,60,z,f.equals("skywalk")?Blocks.f_50705_:Blocks.f_50542_); }
            else { w.fill(x,h-4,z,x,h-1,z,ocean?Blocks.f_49992_:Blocks.f_50493_); w.set(x,h,z,ocean?Blocks.f_49990_:snow?Blocks.f_50127_:f.contains("plaza")||f.contains("chasm")?concrete():Blocks.f_50440_); if(ocean)w.fill(x,56,z,x,59,z,Blocks.f_49990_);}
            // The chasm removes y 20 to 60 for x offsets 36 to 299 inside each cell and sets one
            // block at y 18. The walls built in mega at offsets 30 to 35 and 300 to 307 line its
            // edges.
            if (f.equals("mega_chasm") && Math.floorMod(x,cs)>35 && Math.floorMod(x,cs)<300){w.fill(x,20,z,x,60,z,Blocks.f_50016_); w.set(x,18,z,Blocks.f_152550_);}
            // About one column in 89 gets a decoration above the hill surface; the test uses the
            // period-local coordinates, so the pattern repeats with the terrain.
            if (hills && Math.floorMod(Math.floorMod(x,p)*23+Math.floorMod(z,p)*47+id.hashCode(),89)==0) w.set(x,h+1,z,Blocks.f_50034_);
        }
        // The one-cell margin on each side lets structures rooted in neighbouring cells, which can
        // reach far past their cell, still draw their overlap into this chunk.
        for (int cx=Math.floorDiv(w.minX,cs)-1; cx<=Math.floorDiv(w.maxX,cs)+1; cx++) for (int cz=Math.floorDiv(w.minZ,cs)-1; cz<=Math.floorDiv(w.maxZ,cs)+1; cz++) {
            // ox and oz are the cell's world origin, and h is the cell's layout hash; mega, normal
            // and addStairs all derive positions from the same h, so their pieces line up.
            int ox=cx*cs, oz=cz*cs; long h=layoutHash(cx,cz,s);
            if (s.mega()) mega(w,ox,oz,f,h,cs); else normal(w,ox,oz,scene,h,cs);
            // Ordinary scenes get a planter and a streetlamp placed from the cell hash.
            if (!s.mega()) { int sx=20+Math.floorMod(h>>>8,12), sz=20+Math.floorMod(h>>>20,16); w.fill(ox+sx,60,oz+sz,ox+sx+2,60,oz+sz+2,DreamBuilder.material(scene.palette(),false)); w.prop(ox+sx,61,oz+sz,"circular_planter",Direction.NORTH); w.set(ox+sx,62,oz+sz,Blocks.f_50035_); w.propColumn(ox+sx+3,61,oz+sz,4+Math.floorMod(h>>>32,4),"steel_post"); w.prop(ox+sx+3,65+Math.floorMod(h>>>32,4),oz+sz,"round_streetlamp",Direction.NORTH); }
            // Each cell gets a small doorway and a bed.
            w.fill(ox+5,60,oz+11,ox+7,60,oz+13,Blocks.f_50542_); w.fill(ox+5,61,oz+12,ox+5,63,oz+12,concrete()); w.fill(ox+7,61,oz+12,ox+7,63,oz+12,concrete()); w.set(ox+6,63,oz+12,concrete()); w.state(ox+6,61,oz+12,Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_,Direction.NORTH).m_61124_(DoorBlock.f_52730_,DoubleBlockHalf.LOWER)); w.state(ox+6,62,oz+12,Blocks.f_50485_.m_49966_().m_61124_(DoorBlock.f_52726_,Direction.NORTH).m_61124_(DoorBlock.f_52730_,DoubleBlockHalf.UPPER)); w.fill(ox+4,60,oz+5,ox+9,60,oz+9,Blocks.f_50542_); w.bed(ox+5,61,oz+6);
        }
        // Stairs run after all structures so their air fills cut a clear passage through walls and
        // shells they pass.
        addStairs(w,s,f);
        // The final pass turns the first 19 by 19 of every period into a flat floor at y 60 and
        // clears y 61 to 64. Columns x 5 to 7 at z 12 and x 5 at z 6 to 7, counted from the period
        // origin, are skipped, which are the doorway and bed spots when a cell origin sits on a
        // period origin.
        for (int x=w.minX; x<=w.maxX; x++) for (int z=w.minZ; z<=w.maxZ; z++) if (Math.floorMod(x,p)<19 && Math.floorMod(z,p)<19) { w.set(x,60,z,Blocks.f_50542_); if (!(Math.floorMod(x,p)>=5 && Math.floorMod(x,p)<=7 && Math.floorMod(z,p)==12) && !(Math.floorMod(x,p)==5 && Math.floorMod(z,p)>=6 && Math.floorMod(z,p)<=7)) w.fill(x,61,z,x,64,z,Blocks.f_50016_); }
        // Called once after all writes, in both generate and repair.
        chunk.m_8092_(true);
    }
    /**
     * Same family test as the ocean flag in generate, written with a set for the three named mega
     * families.
     */
    public static boolean ocean(String id){String f=DreamCatalog.get(id).family(); return f.contains("ocean")||Set.of("mega_pylons","mega_storm","mega_rock").contains(f);}
    // Mega cells share one layout per 2x2 block, with a seed offset per quadrant.
    static long layoutHash(int cx,int cz,ExpansionScenes.Spec s){ int x=Math.floorMod(cx,s.period()/s.cellSize()),z=Math.floorMod(cz,s.period()/s.cellSize()),h=s.id().hashCode(); if(s.mega()){h+=((x&1)*83492791)^((z&1)*19349663);x/=2;z/=2;} return hash(x,z,h); }

    /**
     * Patches a chunk already generated for this id without clearing it.
     */
    public static void repair(ChunkAccess chunk,String id){ExpansionScenes.Spec s=ExpansionScenes.ALL.get(id); ChunkWriter w=new ChunkWriter(chunk); String f=DreamCatalog.get(id).family(); int cs=s.cellSize();
        // Only ocean positions from y 1 to 55 whose current state reports m_60795_ are refilled,
        // using the same three bands as generate, so anything already standing there stays.
        if(ocean(id)) for(int x=w.minX;x<=w.maxX;x++)for(int z=w.minZ;z<=w.maxZ;z++)for(int y=1;y<=55;y++) if(chunk.m_8055_(new BlockPos(x,y,z)).m_60795_()) w.set(x,y,z,y<=5?Blocks.f_50069_:y<=7?Blocks.f_49992_:Blocks.f_49990_);
        // With addOnly set, mega redraws only cells where cx or cz is odd, three of every four in
        // a 2 by 2 block, and only into positions that pass the empty test; the flag is cleared
        // afterwards so later writes behave normally.
        if(s.mega()){w.addOnly=true; for(int cx=Math.floorDiv(w.minX,cs)-1;cx<=Math.floorDiv(w.maxX,cs)+1;cx++)for(int cz=Math.floorDiv(w.minZ,cs)-1;cz<=Math.floorDiv(w.maxZ,cs)+1;cz++) if((cx&1)!=0||(cz&1)!=0) mega(w,cx*cs,cz*cs,f,layoutHash(cx,cz,s),cs); w.addOnly=false;}
        addStairs(w,s,f); chunk.m_8092_(true);
    }
    /**
     * Recomputes x, z and top exactly as mega and normal do, so each spiral wraps the structure it
     * serves. top is 380 plus h>>>16 mod 850, giving 380 to 1229, or 320 to 379 when both cell
     * origins are multiples of 10000. Radii exceed the structure radius, for example 84 around a
     * building of half-width 55, and heights track roof levels: mega_folded climbs to top minus
     * 129 beside its annex of height top minus 130. Families without a case get no stairs.
     */
    static void addStairs(ChunkWriter w,ExpansionScenes.Spec s,String f){int cs=s.cellSize();for(int cx=Math.floorDiv(w.minX,cs)-1;cx<=Math.floorDiv(w.maxX,cs)+1;cx++)for(int cz=Math.floorDiv(w.minZ,cs)-1;cz<=Math.floorDiv(w.maxZ,cs)+1;cz++){int ox=cx*cs,oz=cz*cs;long h=layoutHash(cx,cz,s);int x=ox+70+Math.floorMod(h,26),z=oz+75+Math.floorMod(h>>>9,25);int top=380+Math.floorMod(h>>>16,850);if(Math.floorMod(ox,10000)==0&&Math.floorMod(oz,10000)==0)top=320+Math.floorMod(h>>>16,60);if(!s.mega()){x=ox+50+Math.floorMod(h,20);z=oz+55+Math.floorMod(h>>>12,20);}switch(f){case"mega_towers","mega_glasscity","mega_plaza","mega_folded","mega_keep","mega_citadel"->{w.spiral(x,z,84,60,top+1);if(f.equals("mega_keep")||f.equals("mega_citadel"))for(int dx:new int[]{-75,75})for(int dz:new int[]{-75,75})w.spiral(x+dx,z+dz,25,60,top+1);else if(f.equals("mega_folded"))w.spiral(x+160,z,55,60,top-129);else w.spiral(x+125,z+100,55,60,top*3/4+1);}case"mega_pylon","mega_sirens"->w.spiral(x,z,69,60,top);case"mega_antenna"->w.spiral(x,z,69,60,top+120);case"mega_pylons"->w.spiral(x,z,69,60,460);case"mega_water_tower"->w.spiral(x,z,73,60,top+6);case"mega_legs"->w.spiral(x,z,100,60,top/2+31);case"mega_spiral"->w.spiral(x,z,72,60,top/2+36);case"mega_aircraft_tower"->w.spiral(x,z,45,60,top-24);case"mega_lighthouse"->w.spiral(x,z,53,60,top+22);case"mega_tree"->w.spiral(x,z,35,60,top-100);case"mega_clock"->w.spiral(x,z,100,60,top+61);case"mega_chasm"->w.spiral(x+300,z,48,60,top+1);case"mega_cyclone_tower"->w.spiral(x+90,z,44,60,top/2+1);case"mega_bridge","mega_interchange"->{for(int u=60;u<cs;u+=170)w.spiral(ox+u+6,oz+81,26,60,f.equals("mega_bridge")?272:172);}case"watercourt"->w.spiral(x,z,23,60,120);case"radar"->w.spiral(x,z,12,60,100);case"beamcity","nightcity","fogtwins"->{w.spiral(x,z,26,60,f.equals("fogtwins")?171:111);w.spiral(x+40,z,26,60,141);if(f.equals("beamcity"))w.spiral(x,z,8,111,381);}case"industrial"->{for(int u=25;u<100;u+=35)w.spiral(ox+u,oz+40,11,60,161);}case"beacons"->{for(int u=30;u<125;u+=43)for(int v=25;v<125;v+=40)w.spiral(ox+u,oz+v,8,60,113);}default->{}}}}
    /**
     * The coordinates are widened to long before mixing, so large cell indices do not overflow
     * int. The linear combination is passed through three xor-shift and multiply rounds so
     * adjacent cells get unrelated bits.
     */
    static long hash(int x,int z,int s){long n=x*341873128712L+z*132897987541L+s;n=(n^(n>>>30))*-4658895280553007687L;n=(n^(n>>>27))*-7723592293110705685L;return n^(n>>>31);}
    /**
     * Builds the giant structure of one cell; shapes are clipped by the writer, so the whole
     * structure is described even when this chunk holds a sliver of it.
     */
    static void mega(ChunkWriter w,int ox,int oz,String f,long h,int cs){
        // The anchor lands 70 to 95 blocks into the cell in x and 75 to 99 in z, and top uses the
        // same formula as addStairs.
        int x=ox+70+Math.floorMod(h,26),z=oz+75+Math.floorMod(h>>>9,25);int top=380+Math.floorMod(h>>>16,850);if(Math.floorMod(ox,10000)==0&&Math.floorMod(oz,10000)==0)top=320+Math.floorMod(h>>>16,60);var st=concrete();var steel=metal();
        // Four legs run from corners 34 out to 4 from the axis at height ht. Bracing every 50
        // blocks shrinks with q, so at y 110 with ht 460 the half-width is 34 times about 0.89,
        // giving 30. mega_pylons hangs three cables across the cell in 6-block segments sagging by
        // sine, 50 lower at mid-cell.
        switch(f){case"mega_pylons","mega_pylon","mega_antenna","mega_sirens"->{int ht=f.equals("mega_pylons")?460:top;int r=34;for(int sx:new int[]{-1,1})for(int sz:new int[]{-1,1})w.line(x+sx*r,61,z+sz*r,x+sx*4,ht,z+sz*4,3,steel);for(int y=110;y<ht;y+=50){double q=1-(y-61.0)/(ht-61);int r2=(int)(r*q);w.line(x-r2,y,z-r2,x+r2,y+40,z-r2,2,steel);w.line(x+r2,y,z+r2,x-r2,y+40,z+r2,2,steel);w.line(x-r2,y,z-r2,x-r2,y+40,z+r2,2,steel);w.line(x+r2,y,z+r2,x+r2,y+40,z-r2,2,steel);}for(int y=ht-120;y<ht;y+=50)w.fill(x-60,y,z-3,x+60,y+3,z+3,steel);if(f.equals("mega_pylons"))for(int sx:new int[]{-50,0,50})for(int i=0;i<cs;i+=6){double y=ht-25-50*Math.sin(Math.PI*i/cs);w.line(x+sx,y,z+i,x+sx,ht-25-50*Math.sin(Math.PI*(i+6)/cs),z+i+6,1,Blocks.f_50505_);}if(f.equals("mega_sirens"))for(int y=ht-130;y<ht;y+=55)w.ellipsoid(x,y,z,37,12,15,Blocks.f_50542_,false);if(f.equals("mega_antenna")){w.cylinder(x,z,ht,ht+120,3,3,steel,true);w.ellipsoid(x+26,ht-50,z,30,22,7,Blocks.f_50542_,true);}}
            // mega_legs halves the height; each leg goes from twice its offset at the ground to
            // its offset at ht minus 60, with diagonal bracing every 65 blocks between 90 and ht
            // minus 90.
            case"mega_water_tower","mega_legs"->{int ht=f.equals("mega_legs")?top/2:top;for(int sx:new int[]{-26,26})for(int sz:new int[]{-26,26}){w.line(x+sx*2,61,z+sz*2,x+sx,ht-60,z+sz,4,steel);for(int y=90;y<ht-90;y+=65)w.line(x+sx,y,z+sz,x-sx,y+65,z+sz,2,steel);}w.ellipsoid(x,ht-30,z,65,35,65,f.equals("mega_legs")?Blocks.f_50180_:Blocks.f_50542_,true);w.cylinder(x,z,ht-70,ht-20,54,55,st,true);if(f.equals("mega_legs")){w.ellipsoid(x,ht+5,z,92,25,92,Blocks.f_50181_,true);normalHouse(w,ox+22,oz+30,Blocks.f_50542_);}}
            // A half circle traced in 2-degree segments, 125 wide each way and at least 300 tall,
            // with each segment drawn as a thick line.
            case"mega_arch"->{int h2=Math.max(300,top/2);for(int d=0;d<180;d+=2){double a=d*Math.PI/180,b=(d+2)*Math.PI/180;w.line(x+125*Math.cos(a),61+h2*Math.sin(a),z,x+125*Math.cos(b),61+h2*Math.sin(b),z,8,Blocks.f_50472_);}}
            // a is t times pi over 90, so t from 0 to 720 makes four turns of radius 64, rising
            // from 65 to ht; a support drops to the ground every 60 steps, three per turn.
            case"mega_spiral","mega_coaster"->{int ht=f.equals("mega_coaster")?220:top/2;for(int t=0;t<720;t+=4){double a=t*Math.PI/90,b=(t+4)*Math.PI/90;double y=65+(ht-65.0)*t/720,y2=65+(ht-65.0)*(t+4)/720;w.line(x+64*Math.cos(a),y,z+64*Math.sin(a),x+64*Math.cos(b),y2,z+64*Math.sin(b),3,f.equals("mega_coaster")?Blocks.f_50504_:steel);if(t%60==0)w.line(x+64*Math.cos(a),61,z+64*Math.sin(a),x+64*Math.cos(a),y,z+64*Math.sin(a),2,steel);}if(f.equals("mega_spiral")){w.cylinder(x,z,61,ht+30,6,6,steel,true);w.fill(x-5,ht+30,z-5,x+130,ht+35,z+5,Blocks.f_50494_);}}
            // The deck spans the full cell width in x so it joins the decks of neighbouring cells;
            // piers stand every 170 blocks starting at offset 60, matching the stair positions in
            // addStairs.
            case"mega_bridge","mega_interchange"->{int y=f.equals("mega_bridge")?260:160;w.fill(ox,y,oz+60,ox+cs-1,y+10,oz+102,st);w.fill(ox,y+11,oz+62,ox+cs-1,y+11,oz+100,DreamContent.block("asphalt"));for(int u=60;u<cs;u+=170){w.fill(ox+u,61,oz+66,ox+u+12,y,oz+96,st);w.fill(ox+u-10,y-10,oz+60,ox+u+22,y,oz+102,st);}if(f.equals("mega_interchange")){w.fill(ox+50,y+55,oz,ox+95,y+64,oz+cs-1,st);w.fill(ox+52,y+65,oz,ox+93,y+65,oz+cs-1,DreamContent.block("asphalt"));w.fill(ox+65,61,oz+180,ox+80,y+55,oz+193,st);}}
            // Body, two swept wings, a fin and two engines around the anchor, plus an apron strip
            // along the cell's low-z edge.
            case"mega_aircraft","mega_aircraft_tower"->{int y=f.equals("mega_aircraft")?190:top;w.ellipsoid(x,y,z,110,12,16,Blocks.f_50498_,true);w.line(x-10,y,z,x-40,y+3,z+105,5,Blocks.f_50498_);w.line(x-10,y,z,x-40,y+3,z-105,5,Blocks.f_50498_);w.line(x-85,y,z,x-103,y+32,z,4,Blocks.f_50542_);for(int sz:new int[]{-55,55})w.ellipsoid(x-35,y-9,z+sz,15,9,9,Blocks.f_50497_,true);w.fill(ox,60,oz,ox+cs-1,60,oz+28,DreamContent.block("asphalt"));if(f.equals("mega_aircraft_tower"))w.cylinder(x,z,61,y-25,35,35,st,true);}
            // A hollow cone widens from radius 5 to 105; blobs every 25 blocks orbit the axis and
            // grow with height, from radius 8 at y 60 toward 108 at ht.
            case"mega_storm","mega_cyclone","mega_cyclone_tower"->{int ht=top;w.cylinder(x,z,65,ht,5,105,Blocks.f_50497_,true);for(int y=90;y<ht;y+=25){double a=y*.035;w.ellipsoid(x+(int)(18*Math.cos(a)),y,z+(int)(18*Math.sin(a)),8+(y-60)*100/(ht-60),8,8+(y-60)*100/(ht-60),Blocks.f_50497_,true);}if(f.equals("mega_storm"))w.ellipsoid(x,ht,z,170,30,170,Blocks.f_50497_,true);else normalHouse(w,ox+30,oz+35,Blocks.f_50542_);if(f.equals("mega_cyclone_tower"))building(w,x+90,z,28,ht/2,st);}
            // Every family here gets a central building of half-width 55; the branches then add an
            // annex, four corner towers with a connecting wall and gateway, or a second building
            // three quarters as tall at 125 and 100 offset.
            case"mega_towers","mega_folded","mega_glasscity","mega_keep","mega_citadel","mega_plaza"->{var mat=f.equals("mega_glasscity")?Blocks.f_50203_:st;int ht=top;building(w,x,z,55,ht,mat);if(f.equals("mega_folded")){w.line(x,ht,z,x+160,ht-130,z,24,st);building(w,x+160,z,30,ht-130,st);}else if(f.equals("mega_keep")||f.equals("mega_citadel")){for(int dx:new int[]{-75,75})for(int dz:new int[]{-75,75})w.cylinder(x+dx,z+dz,61,ht,18,18,st,true);w.fill(x-70,61,z-70,x+70,ht-70,z-65,st);w.fill(x-8,61,z-70,x+8,90,z-65,Blocks.f_50016_);}else building(w,x+125,z+100,37,ht*3/4,mat);if(f.equals("mega_towers"))trees(w,ox,oz,h,cs);if(f.equals("mega_plaza"))w.fill(ox,60,oz,ox+cs-1,60,oz+cs-1,Blocks.f_50472_);}
            // A solid mass whose vertical radius is top over 3, resting on y 61.
            case"mega_rock"->w.ellipsoid(x,61+top/3,z,110,top/3,90,Blocks.f_50069_,false);
            // Trunk tapers from radius 25 to 12; nine branches fan out on a 3 by 3 grid of
            // directions, including a straight-up centre one, each ending in a canopy.
            case"mega_tree"->{w.cylinder(x,z,61,top-100,25,12,Blocks.f_49999_,false);for(int sx:new int[]{-1,0,1})for(int sz:new int[]{-1,0,1}){w.line(x,top-180,z,x+sx*100,top-50,z+sz*100,8,Blocks.f_49999_);w.ellipsoid(x+sx*85,top-40,z+sz*85,85,50,85,Blocks.f_50050_,true);}normalHouse(w,ox+20,oz+24,Blocks.f_50542_);}
            // Posts every 80 blocks carry lights, and two walls from y 20 to 59 line the chasm
            // carved in generate, spanning the cell in z.
            case"mega_chasm"->{for(int u=26;u<cs;u+=80){w.fill(ox+u,61,oz+26,ox+u,84,oz+26,steel);w.set(ox+u,85,oz+26,DreamContent.block("light_warm"));}w.fill(ox+30,20,oz,ox+35,59,oz+cs-1,st);w.fill(ox+300,20,oz,ox+307,59,oz+cs-1,st);building(w,x+300,z,30,top,st);}
            // Body parts scale with top through fractional multipliers, so the figure keeps its
            // proportions at any height.
            case"mega_colossus"->{w.line(x-28,61,z,x-18,top/2,z,15,Blocks.f_152550_);w.line(x+28,61,z,x+18,top/2,z,15,Blocks.f_152550_);w.ellipsoid(x,top*.62,z,60,top*.2,35,Blocks.f_152550_,true);w.ellipsoid(x,top*.9,z,33,top*.08,30,Blocks.f_50505_,true);w.line(x-48,top*.76,z,x-85,top*.42,z,12,Blocks.f_152550_);w.line(x+48,top*.76,z,x+85,top*.42,z,12,Blocks.f_152550_);}
            // A tower tapering from radius 45 to 20, a band near the top, a lamp room with a light
            // core, and a cone roof narrowing to radius 0.
            case"mega_lighthouse"->{w.cylinder(x,z,61,top,45,20,Blocks.f_50542_,true);w.cylinder(x,z,top-90,top-60,27,26,Blocks.f_50504_,true);w.cylinder(x,z,top,top+20,30,30,Blocks.f_50058_,true);w.ellipsoid(x,top+10,z,13,9,13,DreamContent.block("light_warm"),false);w.cylinder(x,z,top+21,top+40,35,0,Blocks.f_152559_,true);}
            // Twelve hour marks at 30-degree steps on a circle of radius 75 around the face centre
            // at top minus 30, with two hands of different lengths.
            case"mega_clock"->{w.cylinder(x,z,61,top-100,20,20,st,true);w.ellipsoid(x,top-30,z,90,90,8,Blocks.f_50542_,true);for(int i=0;i<12;i++){double a=i*Math.PI/6;w.fill(x+(int)(75*Math.sin(a))-3,top-30+(int)(75*Math.cos(a))-3,z-9,x+(int)(75*Math.sin(a))+3,top-30+(int)(75*Math.cos(a))+3,z-8,Blocks.f_50505_);}w.line(x,top-30,z-10,x+47,top,z-10,3,Blocks.f_50505_);w.line(x,top-30,z-10,x-16,top+30,z-10,3,Blocks.f_50505_);}
            // Five arms, each a chain of 19 segments whose end points spiral outward by the arm
            // index q and climb to 61 plus 19 over 22 of top; thickness drops by 0.5 per segment,
            // from 13.5 to 4.5.
            case"mega_tentacles"->{for(int q=0;q<5;q++){double px=x,py=60,pz=z;for(int t=1;t<20;t++){double nx=x+Math.sin(t*.2+q)*t*6,ny=61+t*top/22.0,nz=z+Math.cos(t*.22+q)*t*5;w.line(px,py,pz,nx,ny,nz,14-t*.5,Blocks.f_152550_);px=nx;py=ny;pz=nz;}}}
            // Any mega family without a case stops generation with this exception.
            default->throw new IllegalArgumentException("Unbuilt giant scene "+f);}
    }
    /**
     * The anchor sits 50 to 69 blocks into the cell in x and 55 to 74 in z, the same values
     * addStairs uses for non-mega scenes; wall comes from the scene palette.
     */
    static void normal(ChunkWriter w,int ox,int oz,DreamCatalog.Scene scene,long h,int cs){String f=scene.family();Block wall=DreamBuilder.material(scene.palette(),true);int x=ox+50+Math.floorMod(h,20),z=oz+55+Math.floorMod(h>>>12,20);switch(f){
        // Hill decorations depend on words in the scene id, not the family, so one family yields
        // several variants.
        case"hills"->{ if(scene.id().contains("tree")||scene.id().contains("farm")){w.line(x,58,z,x,77,z,2,Blocks.f_49999_);w.ellipsoid(x,80,z,10,9,10,Blocks.f_50050_,false);} if(scene.id().contains("path")||scene.id().contains("summit"))w.fill(ox+22,61,oz,ox+25,61,oz+124,Blocks.f_152481_); }
        // Trees are laid over a 125-block area with a path strip and lamps every 38 blocks beside
        // it.
        case"forestpath"->{trees(w,ox,oz,h,125);w.fill(ox+6,60,oz,ox+13,60,oz+124,Blocks.f_152481_);for(int z2=25;z2<125;z2+=38)lamp(w,ox+15,oz+z2,9);}
        // The whole 125 by 125 area at y 60 is first cleared, then a road is laid with dashes
        // where z2 mod 12 is below 6 and rails on both edges.
        case"skyroad","skytraffic"->{w.fill(ox,60,oz,ox+124,60,oz+124,Blocks.f_50016_);w.fill(ox+4,60,oz,ox+19,60,oz+124,DreamContent.block("asphalt"));for(int z2=0;z2<125;z2++){if(z2%12<6)w.set(ox+11,60,oz+z2,Blocks.f_50494_);w.set(ox+4,61,oz+z2,Blocks.f_50183_);w.set(ox+19,61,oz+z2,Blocks.f_50183_);} if(f.equals("skytraffic")){w.fill(ox+20,61,oz+30,ox+20,73,oz+30,metal());w.fill(ox+14,73,oz+30,ox+20,73,oz+30,metal());w.fill(ox+15,70,oz+30,ox+16,72,oz+30,Blocks.f_50505_);w.set(ox+15,72,oz+29,Blocks.f_50330_);w.set(ox+15,71,oz+29,Blocks.f_50494_);w.set(ox+15,70,oz+29,Blocks.f_50268_);}}
        // A floating mass under a disc at y 60, a frame of metal lines, and two walkways linking
        // the island to a point near the cell corner.
        case"skyisland"->{w.ellipsoid(x,54,z,27,10,25,Blocks.f_50069_,false);w.cylinder(x,z,60,60,24,24,Blocks.f_50440_,false);w.line(x-7,61,z,x-7,69,z,1,metal());w.line(x+7,61,z,x+7,69,z,1,metal());w.line(x-7,69,z,x+7,69,z,1,metal());w.line(x-3,69,z,x-3,63,z,.4,metal());w.line(x+3,69,z,x+3,63,z,.4,metal());w.fill(x-3,62,z-1,x+3,62,z+1,Blocks.f_50705_);w.fill(ox+10,60,oz+10,x,60,oz+12,Blocks.f_50542_);w.fill(x-2,60,oz+10,x+2,60,z,Blocks.f_50542_);}
        // Houses sit every 45 blocks along z beside a road strip; the two families differ in the
        // ground or canopy added.
        case"skyhouses","covered_suburb"->{
            w.fill(ox+3,60,oz,ox+16,60,oz+124,DreamContent.block("asphalt"));
            for(int z2=25;z2<125;z2+=45){normalHouse(w,ox+25,oz+z2,wall);} if(f.equals("skyhouses"))w.fill(ox+20,60,oz,ox+75,60,oz+124,Blocks.f_50542_); else w.fill(ox,115,oz,ox+124,115,oz+124,Blocks.f_50505_);
            // Ceiling lights sit just under the canopy at y 115, on a 20-block grid.
            if(f.equals("covered_suburb"))for(int u=4;u<125;u+=20)for(int z2=4;z2<125;z2+=20)w.fill(ox+u,114,oz+z2,ox+u+4,114,oz+z2+1,DreamContent.block("light_cool"));
        }
        // Towers every 50 blocks carry two cables at 94; chairs hang every 30 blocks from short
        // drops.
        case"chairlift"->{for(int z2=10;z2<125;z2+=50){w.line(ox+25,61,oz+z2,ox+25,93,oz+z2,1,metal());w.fill(ox+16,93,oz+z2,ox+35,94,oz+z2,metal());}w.line(ox+18,94,oz,ox+18,94,oz+124,.5,metal());w.line(ox+32,94,oz,ox+32,94,oz+124,.5,metal());for(int z2=20;z2<125;z2+=30){w.line(ox+18,94,oz+z2,ox+18,85,oz+z2,.5,metal());w.prop(ox+18,84,oz+z2,"cream_chair",Direction.NORTH);}}
        // Four poles raise a hollow shell to y 113, with a small frame on its low-z side.
        case"watercourt"->{normalHouse(w,ox+20,oz+25,wall);for(int cx:new int[]{-7,7})for(int cz:new int[]{-7,7})w.line(x+cx,61,z+cz,x+cx,110,z+cz,1,metal());w.ellipsoid(x,113,z,15,8,15,Blocks.f_50542_,true);w.fill(x-8,112,z-14,x-6,114,z-14,Blocks.f_50505_);w.fill(x+6,112,z-14,x+8,114,z-14,Blocks.f_50505_);w.line(x-6,109,z-14,x+6,109,z-14,1,Blocks.f_50505_);}
        // A figure assembled from an ellipsoid body, neck, head, tail and four legs, beside a
        // house.
        case"dinosaur"->{normalHouse(w,ox+18,oz+30,wall);w.ellipsoid(x,83,z,20,11,9,Blocks.f_50300_,false);w.line(x+12,84,z,x+25,102,z,5,Blocks.f_50300_);w.ellipsoid(x+28,104,z,9,5,5,Blocks.f_50300_,false);w.line(x-15,82,z,x-38,76,z,3,Blocks.f_50300_);for(int sx:new int[]{-10,10})for(int sz:new int[]{-5,5})w.line(x+sx,80,z+sz,x+sx,61,z+sz,3,Blocks.f_50300_);}
        // A grid of thin tapering posts, each capped by a 3 by 3 block.
        case"beacons"->{for(int u=30;u<125;u+=43)for(int v=25;v<125;v+=40){w.cylinder(ox+u,oz+v,61,110,2,1,metal(),false);w.fill(ox+u-1,111,oz+v-1,ox+u+1,112,oz+v+1,Blocks.f_50330_);}}
        // Two buildings and a road; beamcity adds a thin column from y 111 to 380, which matches
        // the inner spiral added for it in addStairs.
        case"beamcity","nightcity","fogtwins"->{building(w,x,z,16,f.equals("fogtwins")?170:110,wall);building(w,x+40,z,16,140,wall);w.fill(ox,60,oz,ox+19,60,oz+124,DreamContent.block("asphalt"));if(f.equals("beamcity"))w.cylinder(x,z,111,380,2,2,DreamContent.block("neon_pink"),false);}case"radar"->{w.cylinder(x,z,61,100,4,4,metal(),false);w.ellipsoid(x,106,z,20,20,6,Blocks.f_50542_,true);normalHouse(w,ox+22,oz+30,wall);}case"industrial"->{for(int u=25;u<100;u+=35){building(w,ox+u,oz+70,13,98,wall);w.cylinder(ox+u,oz+40,61,160,4,4,Blocks.f_50076_,true);}w.fill(ox+8,72,oz,ox+10,74,oz+124,metal());}
        // Carves a pit from y 40 to 60 and places the house at y 40 inside it; the loop lays 22
        // descending strips so the pit can be walked into.
        case"pit_house"->{w.fill(ox+25,40,oz+25,ox+95,60,oz+100,Blocks.f_50016_);w.fill(ox+25,39,oz+25,ox+95,39,oz+100,stone());normalHouseAt(w,x-10,z,40,wall);for(int i=0;i<22;i++)w.fill(ox+25+i,60-i,oz+22,ox+25+i,60-i,oz+26,stone());}
        // Several families share this line. Rooms get a carpet floor, a ceiling at 79 or 90 and
        // fixtures by family: pillars, partition walls with openings and panels, or a window wall
        // with desks. pipes and drain lay two horizontal tubes over water channels, and drain adds
        // a ramp rising one block per five. ringsnow draws a ring of radius 30 centred at y 155.
        // skystair climbs 240 steps, one block per three steps. cloudsea adds nothing, and an
        // unknown family throws.
        case"snowparking"->{w.fill(ox+20,60,oz+20,ox+110,60,oz+110,DreamContent.block("asphalt"));for(int u=25;u<110;u+=10)w.fill(ox+u,60,oz+25,ox+u,60,oz+95,Blocks.f_50542_);for(int u=20;u<110;u+=35)lamp(w,ox+u,oz+20,17);}case"fieldhouse"->normalHouse(w,x,z,wall);case"raceway"->{for(int u=20;u<100;u++)for(int v=0;v<125;v++){w.set(ox+u,60,oz+v,DreamContent.block("asphalt"));if((u-20)%15==0)w.set(ox+u,60,oz+v,Blocks.f_50542_);}for(int v=0;v<125;v++)w.set(ox+18,61,oz+v,Blocks.f_50183_);w.ellipsoid(ox+160,120,oz+80,50,60,60,Blocks.f_50069_,false);}case"pipes","drain"->{room(w,ox,oz,125,90,wall);for(int u:new int[]{35,70}){w.cylinderHorizontal(ox+u,oz+10,oz+124,72,10,2,stone(),w);w.fill(ox+u-4,60,oz+10,ox+u+4,60,oz+124,Blocks.f_49990_);}if(f.equals("drain"))for(int q=0;q<80;q++)w.fill(ox+20,61+q/5,oz+20+q,ox+65,61+q/5,oz+20+q,stone());}case"machinery"->{room(w,ox,oz,125,100,Blocks.f_152559_);for(int u=25;u<125;u+=35)for(int v=20;v<125;v+=35){w.cylinder(ox+u,oz+v,61,95,5,5,Blocks.f_50074_,true);w.ellipsoid(ox+u,78,oz+v,13,13,5,metal(),true);}}case"bluehall","exitroom","forecast","snowoffice","cloudwindow","cloudhome"->{room(w,ox,oz,125,f.equals("bluehall")?90:79,wall);if(f.equals("bluehall"))for(int u=25;u<125;u+=25)for(int v=20;v<125;v+=20){w.propColumn(ox+u,61,oz+v,28,"round_pillar");w.set(ox+u,88,oz+v,DreamContent.block("light_cool"));}else if(f.equals("exitroom")){for(int u=30;u<125;u+=25){w.fill(ox+u,61,oz,ox+u,78,oz+124,wall);w.fill(ox+u,61,oz+6,ox+u,65,oz+10,Blocks.f_50016_);w.prop(ox+u,68,oz+8,"exit_panel",Direction.EAST);}}else{w.fill(ox+30,64,oz+124,ox+95,75,oz+124,Blocks.f_50058_);w.fill(ox+32,65,oz+130,ox+93,90,oz+132,f.equals("snowoffice")?Blocks.f_50127_:DreamContent.block("cloud_mural"));for(int z2=18;z2<120;z2+=25){w.prop(ox+45,61,oz+z2,"round_table",Direction.NORTH);w.prop(ox+45,62,oz+z2,"crt_computer",Direction.NORTH);w.prop(ox+45,61,oz+z2+2,"cream_chair",Direction.NORTH);}if(f.equals("forecast"))w.fill(ox+40,66,oz+2,ox+85,74,oz+2,DreamContent.block("crt_glass"));if(f.equals("cloudhome"))for(int u=20;u<29;u++)w.prop(ox+u,61,oz+30,"rounded_sofa",Direction.NORTH);}}case"ringsnow"->{w.line(x,61,z,x,120,z,1,metal());for(int d=0;d<360;d+=8){double a=d*Math.PI/180,b=(d+8)*Math.PI/180;w.line(x+30*Math.cos(a),155+30*Math.sin(a),z,x+30*Math.cos(b),155+30*Math.sin(b),z,2,DreamContent.block("light_warm"));}}case"skyhatch"->{w.fill(ox+22,60,oz+22,ox+32,60,oz+32,Blocks.f_50705_);w.fill(ox+25,60,oz+25,ox+28,60,oz+28,Blocks.f_50016_);w.fill(ox+25,55,oz+25,ox+28,55,oz+28,Blocks.f_50705_);w.propColumn(ox+26,56,oz+24,4,"pool_ladder");}case"skystair"->{for(int q=0;q<240;q++){double a=q*Math.PI/18;w.fill(x+(int)(10*Math.cos(a))-1,61+q/3,z+(int)(10*Math.sin(a))-1,x+(int)(10*Math.cos(a))+1,61+q/3,z+(int)(10*Math.sin(a))+1,Blocks.f_50472_);}w.fill(ox+10,60,oz+10,x+12,60,oz+12,Blocks.f_50542_);w.fill(x+8,60,oz+10,x+12,60,z+8,Blocks.f_50542_);}case"skywalk"->{w.fill(ox+5,60,oz,ox+16,60,oz+124,Blocks.f_50705_);for(int v=0;v<125;v++){w.set(ox+5,61,oz+v,Blocks.f_50132_);w.set(ox+16,61,oz+v,Blocks.f_50132_);}}case"skyterrace"->{w.fill(ox+10,60,oz+10,ox+90,60,oz+95,Blocks.f_50472_);for(int u=10;u<91;u++)w.set(ox+u,61,oz+95,Blocks.f_50185_);for(int v=20;v<90;v+=14)w.prop(ox+30,61,oz+v,"curved_chair",Direction.NORTH);}case"skydoor"->{w.fill(ox+20,60,oz+20,ox+35,60,oz+35,Blocks.f_50472_);w.fill(ox+25,61,oz+25,ox+25,68,oz+25,wall);w.fill(ox+30,61,oz+25,ox+30,68,oz+25,wall);w.fill(ox+25,68,oz+25,ox+30,68,oz+25,wall);}case"cloudsea"->{}default->throw new IllegalArgumentException("Unbuilt scene "+f);}}
    /**
     * stone is an alias for concrete. lamp stands a post of height h with the lamp on top. trees
     * plants a grid every 27 by 29 blocks, each trunk 12 to 21 tall from the hash, topped by a
     * canopy of radius 6.
     */
    static Block stone(){return concrete();} static void lamp(ChunkWriter w,int x,int z,int h){w.propColumn(x,61,z,h,"steel_post");w.prop(x,61+h,z,"round_streetlamp",Direction.NORTH);}static void trees(ChunkWriter w,int x,int z,long h,int size){for(int u=25;u<size;u+=27)for(int v=20;v<size;v+=29){int ht=12+Math.floorMod(h+u*3+v,10);w.fill(x+u,61,z+v,x+u,61+ht,z+v,Blocks.f_49999_);w.ellipsoid(x+u,61+ht,z+v,6,6,6,Blocks.f_50050_,false);}}
    /**
     * A house spans 21 by 26 blocks with walls 10 high, a door gap and two windows on the low-z
     * side. The roof step is max(0, 6 minus |u minus 10| over 2) with integer division: u 10 gives
     * y+16, u 0 gives y+11, so it slopes one block per two columns.
     */
    static void normalHouse(ChunkWriter w,int x,int z,Block b){normalHouseAt(w,x,z,61,b);} static void normalHouseAt(ChunkWriter w,int x,int z,int y,Block b){w.fill(x,y-1,z,x+20,y-1,z+25,Blocks.f_50705_);w.fill(x,y,z,x+20,y+9,z,b);w.fill(x,y,z+25,x+20,y+9,z+25,b);w.fill(x,y,z,x,y+9,z+25,b);w.fill(x+20,y,z,x+20,y+9,z+25,b);w.fill(x+8,y,z,x+10,y+3,z,Blocks.f_50016_);w.fill(x+2,y+3,z,x+6,y+6,z,Blocks.f_50058_);w.fill(x+13,y+3,z,x+17,y+6,z,Blocks.f_50058_);for(int u=-1;u<22;u++)w.fill(x+u,y+10+Math.max(0,6-Math.abs(u-10)/2),z-1,x+u,y+10+Math.max(0,6-Math.abs(u-10)/2),z+26,Blocks.f_152559_);w.prop(x+4,y,z+10,"rounded_sofa",Direction.NORTH);w.bed(x+14,y,z+18);}
    /**
     * Only the far-x and far-z walls are built, each with a doorway; open sides rely on the
     * neighbouring cell's room to close them. Lights sit every 16 blocks just under the ceiling.
     */
    static void room(ChunkWriter w,int x,int z,int s,int ceil,Block wall){w.fill(x,60,z,x+s-1,60,z+s-1,DreamContent.block("hotel_carpet"));w.fill(x,ceil,z,x+s-1,ceil,z+s-1,DreamContent.block("ceiling_panel"));w.fill(x+s-1,61,z,x+s-1,ceil-1,z+s-1,wall);w.fill(x,61,z+s-1,x+s-1,ceil-1,z+s-1,wall);w.fill(x+s-1,61,z+6,x+s-1,65,z+10,Blocks.f_50016_);w.fill(x+6,61,z+s-1,x+10,65,z+s-1,Blocks.f_50016_);for(int u=5;u<s;u+=16)for(int v=5;v<s;v+=16)w.fill(x+u,ceil-1,z+v,x+u+3,ceil-1,z+v,DreamContent.block("light_warm"));}
    /**
     * A square shell of half-width r from y 61 to ht with a flat roof; window bands every 7 blocks
     * sit on only the low-z and low-x faces, and the door gap is on the low-z face.
     */
    static void building(ChunkWriter w,int x,int z,int r,int ht,Block b){w.fill(x-r,61,z-r,x+r,ht,z-r,b);w.fill(x-r,61,z+r,x+r,ht,z+r,b);w.fill(x-r,61,z-r,x-r,ht,z+r,b);w.fill(x+r,61,z-r,x+r,ht,z+r,b);w.fill(x-r,ht,z-r,x+r,ht,z+r,b);for(int y=65;y<ht-3;y+=7){w.fill(x-r+3,y,z-r,x+r-3,y+3,z-r,Blocks.f_50207_);w.fill(x-r,y,z-r+3,x-r,y+3,z+r-3,Blocks.f_50207_);}w.fill(x-4,61,z-r,x+4,67,z-r,Blocks.f_50016_);}
    /**
     * addOnly makes state skip a write when the new state reports m_60795_ or the existing block
     * does not, so repair only fills what is missing. spiral steps one block of arc per step, as a
     * is s over r. The first 12 steps stay flat, then rise alternates between full blocks and
     * slabs. With bottom 60 and top 100, steps is 156, final rise is 78 and y ends at 61 plus 39,
     * equal to top.
     */
    static class ChunkWriter extends DreamBuilder.ChunkWriter{boolean addOnly;ChunkWriter(ChunkAccess c){super(c);}@Override void state(int x,int y,int z,BlockState s){if(addOnly&&(s.m_60795_()||!chunk.m_8055_(new BlockPos(x,y,z)).m_60795_()))return;super.state(x,y,z,s);}void spiral(int ox,int oz,int r,int bottom,int top){if(ox+r+7<minX||ox-r-7>maxX||oz+r+7<minZ||oz-r-7>maxZ)return;top=Math.min(top,chunk.m_151558_()-5);int y0=bottom+1,steps=Math.max(0,(top-y0)*4);fill(ox-r-7,bottom,oz-2,ox-r+2,bottom,oz+2,Blocks.f_50222_);for(int s=0;s<=steps+24;s++){int rise=Math.min(Math.max(0,s-12),steps)/2;double a=Math.PI+s/(double)r;int px=(int)Math.round(ox+r*Math.cos(a)),pz=(int)Math.round(oz+r*Math.sin(a)),y=y0+rise/2;if(px+4<minX||px-4>maxX||pz+4<minZ||pz-4>maxZ)continue;fill(px-1,rise%2==0?y:y+1,pz-1,px+1,y+3,pz+1,Blocks.f_50016_);if(rise%2==0)fill(px-1,y-1,pz-1,px+1,y-1,pz+1,Blocks.f_50222_);else for(int u=px-1;u<=px+1;u++)for(int v=pz-1;v<=pz+1;v++)state(u,y,v,Blocks.f_50411_.m_49966_().m_61124_(SlabBlock.f_56353_,SlabType.BOTTOM));int rx=(int)Math.round(ox+(r+3)*Math.cos(a)),rz=(int)Math.round(oz+(r+3)*Math.sin(a));set(rx,y+1,rz,Blocks.f_50058_);if(s%24==0)set(rx,y,rz,DreamContent.block("light_warm"));}
        // Past the last step, a 7 by 7 landing sits at top minus 1, and a straight bridge runs
        // back to the axis, ending on another 7 by 7 platform, with headroom cleared above each.
        double a=Math.PI+(steps+24)/(double)r;int px=(int)Math.round(ox+r*Math.cos(a)),pz=(int)Math.round(oz+r*Math.sin(a));fill(px-3,top-1,pz-3,px+3,top-1,pz+3,Blocks.f_50222_);fill(px-3,top,pz-3,px+3,top+3,pz+3,Blocks.f_50016_);for(int t=0;t<=r;t++){int bx=(int)Math.round(px+(double)((ox-px)*t)/r),bz=(int)Math.round(pz+(double)((oz-pz)*t)/r);fill(bx-1,top-1,bz-1,bx+1,top-1,bz+1,Blocks.f_50222_);fill(bx-1,top,bz-1,bx+1,top+2,bz+1,Blocks.f_50016_);}fill(ox-3,top-1,oz-3,ox+3,top-1,oz+3,Blocks.f_50222_);}
        /**
         * Each column's vertical extent comes from the ellipse equation. Hollow shapes subtract an
         * inner ellipsoid with every radius 2 smaller, so the shell is about two blocks thick;
         * shapes with any radius of 2 or less are always solid.
         */
        void ellipsoid(double cx,double cy,double cz,double rx,double ry,double rz,Block b,boolean hollow){if(cx+rx<minX||cx-rx>maxX||cz+rz<minZ||cz-rz>maxZ)return;for(int x=Math.max(minX,(int)Math.floor(cx-rx));x<=Math.min(maxX,(int)Math.ceil(cx+rx));x++)for(int z=Math.max(minZ,(int)Math.floor(cz-rz));z<=Math.min(maxZ,(int)Math.ceil(cz+rz));z++){double q=1-Math.pow((x-cx)/rx,2)-Math.pow((z-cz)/rz,2);if(q<0)continue;double yy=ry*Math.sqrt(q);int y0=(int)Math.ceil(cy-yy),y1=(int)Math.floor(cy+yy);if(!hollow||rx<=2||ry<=2||rz<=2){fill(x,y0,z,x,y1,z,b);continue;}double inner=1-Math.pow((x-cx)/(rx-2),2)-Math.pow((z-cz)/(rz-2),2);if(inner<=0){fill(x,y0,z,x,y1,z,b);continue;}double iy=(ry-2)*Math.sqrt(inner);fill(x,y0,z,x,Math.min(y1,(int)Math.floor(cy-iy)),z,b);fill(x,Math.max(y0,(int)Math.ceil(cy+iy)),z,x,y1,z,b);}}
        /**
         * The radius shifts linearly from r0 at y0 to r1 at y1. Hollow mode keeps only a 2-block
         * ring plus solid caps at y0 and y1; y is clamped to the chunk's height limits.
         */
        void cylinder(int cx,int cz,int y0,int y1,double r0,double r1,Block b,boolean hollow){double max=Math.max(r0,r1);if(cx+max<minX||cx-max>maxX||cz+max<minZ||cz-max>maxZ)return;for(int x=Math.max(minX,(int)(cx-max));x<=Math.min(maxX,(int)(cx+max));x++)for(int z=Math.max(minZ,(int)(cz-max));z<=Math.min(maxZ,(int)(cz+max));z++){double d=Math.hypot(x-cx,z-cz);for(int y=Math.max(y0,chunk.m_141937_());y<=Math.min(y1,chunk.m_151558_()-1);y++){double r=r0+(r1-r0)*(y-y0)/Math.max(1.0,y1-y0);if(d<=r&&(!hollow||d>=r-2||y==y0||y==y1))set(x,y,z,b);}}}
        /**
         * Fills every block within thickness of the segment by projecting onto it with t clamped
         * to 0..1, so the ends are rounded; a zero-length segment becomes a sphere.
         */
        void line(double x0,double y0,double z0,double x1,double y1,double z1,double thickness,Block b){if(Math.max(x0,x1)+thickness<minX||Math.min(x0,x1)-thickness>maxX||Math.max(z0,z1)+thickness<minZ||Math.min(z0,z1)-thickness>maxZ)return;double dx=x1-x0,dy=y1-y0,dz=z1-z0,len=dx*dx+dy*dy+dz*dz;for(int x=Math.max(minX,(int)Math.floor(Math.min(x0,x1)-thickness));x<=Math.min(maxX,(int)Math.ceil(Math.max(x0,x1)+thickness));x++)for(int z=Math.max(minZ,(int)Math.floor(Math.min(z0,z1)-thickness));z<=Math.min(maxZ,(int)Math.ceil(Math.max(z0,z1)+thickness));z++)for(int y=Math.max(chunk.m_141937_(),(int)Math.floor(Math.min(y0,y1)-thickness));y<=Math.min(chunk.m_151558_()-1,(int)Math.ceil(Math.max(y0,y1)+thickness));y++){double t=len==0?0:Math.max(0,Math.min(1,((x-x0)*dx+(y-y0)*dy+(z-z0)*dz)/len));if(Math.pow(x-x0-t*dx,2)+Math.pow(y-y0-t*dy,2)+Math.pow(z-z0-t*dz,2)<=thickness*thickness)set(x,y,z,b);}}
        /**
         * Draws a ring of the given radius and thickness in the x-y plane and extends it along z
         * from z0 to z1; only x is clipped to the chunk.
         */
        void cylinderHorizontal(int cx,int z0,int z1,int cy,int radius,int thickness,Block block,ChunkWriter ignored){for(int x=Math.max(minX,cx-radius);x<=Math.min(maxX,cx+radius);x++)for(int y=cy-radius;y<=cy+radius;y++)if(Math.hypot(x-cx,y-cy)<=radius&&Math.hypot(x-cx,y-cy)>=radius-thickness)fill(x,y,z0,x,y,z1,block);}}
}
