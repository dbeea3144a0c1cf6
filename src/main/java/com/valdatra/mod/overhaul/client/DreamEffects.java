/*
 * Gives each catalog scene its own sky behaviour. The constructor chooses the cloud height (240
 * for lifted scenes, otherwise 112) and the sky type, and marks outdoor scenes. Fog colour is
 * darkened with the sun and the lightmap is tinted by palette, but scenes in "mega_" families skip
 * both. Outdoor scenes get a custom layer of drifting cloud quads in place of the normal clouds.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.overhaul.DreamCatalog;
import com.valdatra.mod.overhaul.ExpansionScenes;
import com.valdatra.mod.overhaul.IsolatedScenes;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class DreamEffects extends DimensionSpecialEffects {
    final DreamCatalog.Scene scene;
    /**
     * cloudLogged ensures the validation message is logged at most once per effects instance.
     */
    final boolean outdoor; boolean cloudLogged;
    public DreamEffects(DreamCatalog.Scene s) {
        // The sky is NONE for black_sky_home and for every "mega_" family except mega_interchange.
        // All other scenes use the NORMAL sky.
        super(IsolatedScenes.lift(s.id())>0 ? 240f : 112f, false, s.id().equals("black_sky_home")||(s.family().startsWith("mega_")&&!s.family().equals("mega_interchange")) ? SkyType.NONE : SkyType.NORMAL, false, false);
        scene=s; outdoor=IsolatedScenes.clouds(s.id()) || ExpansionScenes.outdoor(s.id()) || Set.of("playground","suburb","city","road","meadow","bridge","farm","mushroom").contains(s.family());
    }
    /**
     * At sun 0 the fog colour is multiplied by (0.22, 0.22, 0.28). At sun 1 the factor is (1, 1,
     * 1), so darkness leans slightly blue.
     */
    @Override public Vec3 m_5927_(Vec3 v,float sun){ return scene.family().startsWith("mega_") ? v : v.m_82542_(.22+sun*.78,.22+sun*.78,.28+sun*.72); }
    /**
     * Only fogbound_speed_limit reports thick fog at every column.
     */
    @Override public boolean m_5781_(int x,int z){ return scene.id().equals("fogbound_speed_limit"); }
    @Override public void adjustLightmapColors(ClientLevel l,float p,float dark,float flicker,float skylight,int x,int y,Vector3f c){
        if(scene.family().startsWith("mega_"))return; float r=1,g=1,b=1;
        // Palettes not listed keep a white multiplier. For example, "red" leaves red at 1 but cuts
        // green to 0.58 and blue to 0.53.
        switch(scene.palette()){ case "amber","wood","yellow"->{g=.95f;b=.84f;} case "rose","lilac"->{g=.93f;b=.98f;} case "red"->{g=.58f;b=.53f;} case "aqua","green"->{r=.9f;b=.97f;} case "neon"->{r=.95f;g=.85f;}}
        // This override comes after the switch, so it replaces any palette tint for that scene.
        if(scene.id().equals("blue_light_colonnade")){r=.4f;g=.58f;b=1;} c.mul(r,g,b);
    }
    // Draws a drifting 7x7 grid of soft cloud quads around the camera for outdoor scenes
    @Override public boolean renderClouds(ClientLevel level,int ticks,float partial,PoseStack poses,double cx,double cy,double cz,Matrix4f projection){
        // Both paths return true, so the vanilla clouds are never drawn for these scenes.
        if(!outdoor||scene.id().equals("black_sky_home")) return true;
        // The log line appears only when the JVM is started with the dream.clientValidate property
        // set to true.
        if(Boolean.getBoolean("dream.clientValidate")&&!cloudLogged){cloudLogged=true;ValdaTra.LOGGER.info("DREAM_SOFT_CLOUDS_RENDERED {}",scene.id());}
        // Depth writes are turned off so overlapping translucent quads do not cut into each other.
        // Every state change here is undone after the upload.
        RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.disableCull(); RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172820_); RenderSystem.setShaderTexture(0,new ResourceLocation("valdatra","textures/environment/soft_cloud.png"));
        poses.m_85836_(); Matrix4f m=poses.m_85850_().m_252922_(); Tesselator t=Tesselator.m_85913_(); BufferBuilder buf=t.m_85915_(); buf.m_166779_(VertexFormat.Mode.QUADS,DefaultVertexFormat.f_85819_);
        // The grid uses 90-block cells, and drift moves the clouds along x at 0.018 blocks per
        // tick. Example: cx 200 with drift 20 gives gx = floor(180 / 90) = 2.
        double drift=(ticks+partial)*.018; int gx=(int)Math.floor((cx-drift)/90.0), gz=(int)Math.floor(cz/90.0);
        // Mega scenes dim their clouds to 0.2 only for the two named ids. Other scenes dim them
        // only at night.
        float shade=(scene.family().startsWith("mega_")?Set.of("mega_green_storm_sea","mega_moon_interchange").contains(scene.id()):scene.night())?.20f:1f;
        for(int x=gx-3;x<=gx+3;x++)for(int z=gz-3;z<=gz+3;z++){
            // The hash of the cell coordinates gives each cell a fixed size and height offset
            // between frames. a and b are the cell's position relative to the camera.
            long h=x*73428767L^z*91227133L; float a=(float)(x*90+drift-cx),b=(float)(z*90-cz);
            // Base height is 44 plus the lift for cloud, sky or cloudsea scenes, 210 for mega
            // scenes and 115 otherwise. A 0–7 jitter from the hash is added, and the result is
            // made relative to camera y.
            float y=(float)((IsolatedScenes.clouds(scene.id())||scene.family().startsWith("sky")||scene.family().equals("cloudsea")?44+IsolatedScenes.lift(scene.id()):scene.family().startsWith("mega_")?210:115)-cy+(h&7));
            // Half-sizes come from separate hash bits: w ranges from 43 to 58 and d from 28 to 43.
            float w=43+(h&15),d=28+((h>>4)&15);
            buf.m_252986_(m,a-w,y,b-d).m_7421_(0,0).m_85950_(shade,shade,shade,.83f).m_5752_(); buf.m_252986_(m,a+w,y,b-d).m_7421_(1,0).m_85950_(shade,shade,shade,.83f).m_5752_();
            buf.m_252986_(m,a+w,y,b+d).m_7421_(1,1).m_85950_(shade,shade,shade,.83f).m_5752_(); buf.m_252986_(m,a-w,y,b+d).m_7421_(0,1).m_85950_(shade,shade,shade,.83f).m_5752_();
        }
        // The finished buffer is uploaded and drawn, the pose is popped, and render state is
        // restored in reverse order of setup.
        BufferUploader.m_231202_(buf.m_231175_()); poses.m_85849_(); RenderSystem.depthMask(true); RenderSystem.enableCull(); RenderSystem.disableBlend(); return true;
    }
}
