/*
 * Draws Nightmare creatures from gzip-compressed binary meshes, chosen by creature kind and a
 * distance-based detail level, and caches each loaded mesh under its name and level. The render
 * method picks the level, fetches or loads the mesh, and applies whole-body pose transforms. It
 * then draws up to six body regions, each posed around its own pivot, either by streaming
 * triangles into the buffer source or by drawing per-region GPU vertex buffers directly. load
 * validates the file, splits faces into regions by a group byte and uploads one static buffer per
 * non-empty region; clear releases them all.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.overhaul.Nightmare;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.fml.ModList;

import org.joml.Matrix4f;

public final class ImportedCreatureRenderer extends EntityRenderer<Nightmare> {
    /**
     * Shared by every renderer instance and keyed as name plus "-" plus level, so each creature
     * and level is parsed and uploaded once.
     */
    private static final Map<String, Mesh> CACHE = new HashMap<>();
    /**
     * Replaces the computed level only while the system property dream.clientValidate is true.
     */
    public static String validationLOD;
    private final int kind;

    /**
     * kind indexes DreamContent.NAMES for both the texture and the mesh file, and kind 2 also gets
     * a higher floor for light and brightness.
     */
    public ImportedCreatureRenderer(EntityRendererProvider.Context c, int kind){super(c);this.kind=kind;f_114477_=.4F;}
    @Override public ResourceLocation m_5478_(Nightmare e){return new ResourceLocation("valdatra","textures/entity/"+DreamContent.NAMES[kind]+".png");}
    /**
     * Closes every region's GPU buffers before emptying the map, so the next render of each
     * creature loads its mesh again.
     */
    public static void clear(){ for(Mesh m:CACHE.values())m.close();CACHE.clear();}

    @Override public void m_7392_(Nightmare e,float yaw,float pt,PoseStack ps,MultiBufferSource buffer,int light){
        // Compared against 1024 and 144: a value of 500 gives "medium", 2000 gives "far", and the
        // gallery screen always gets "near".
        double distance=Minecraft.m_91087_().m_91290_().f_114358_.m_90583_().m_82557_(e.m_20182_());
        String lod=Minecraft.m_91087_().f_91080_ instanceof CreatureGalleryScreen?"near":distance>1024?"far":distance>144?"medium":"near";
        if(Boolean.getBoolean("dream.clientValidate")&&validationLOD!=null)lod=validationLOD;
        // One mesh per name and LOD, kept until clear(). A failed load is logged and stores
        // nothing, so the creature is skipped and the load is retried on the next frame.
        Mesh mesh;try{mesh=CACHE.computeIfAbsent(DreamContent.NAMES[kind]+"-"+lod,ImportedCreatureRenderer::load);}catch(IllegalStateException exception){ValdaTra.LOGGER.error(exception.getMessage(),exception.getCause());return;}
        ps.m_85836_();
        // The gallery screen turns the model by the supplied yaw, while the world uses two entity
        // values interpolated by the partial tick.
        ps.m_252781_(Axis.f_252436_.m_252977_(Minecraft.m_91087_().f_91080_ instanceof CreatureGalleryScreen?180-yaw:-Mth.m_14189_(pt,e.f_20884_,e.f_20883_)));
        // speed is capped at 1, so the bob height abs(sin(t*.42))*.025*speed never exceeds 0.025.
        if(e.crouching())ps.m_85841_(.8F,.5F,.8F);float t=e.f_19797_+pt,speed=Math.min(1,e.f_267362_.m_267711_(pt)*3);ps.m_252880_(0,Math.abs(Mth.m_14031_(t*.42F))*.025F*speed,0);
        // The tilt grows by 4 degrees per tick and stops at 90, reached after 22.5 ticks.
        if(e.f_20919_>0){ps.m_85837_(0,.2,0);ps.m_252781_(Axis.f_252403_.m_252977_(Math.min(90,(e.f_20919_+pt)*4)));}
        // Block light is raised to at least 8, or 12 for kind 2, while sky light is kept.
        // Brightness is the larger 16-bit half of light divided by 240 with a floor of .48, or .65
        // for kind 2; a half of 120 gives 0.5. While f_20916_ is positive, green and blue drop to
        // 62% of that. The render type is set up only on the direct path.
        RenderType type=RenderType.m_110458_(m_5478_(e));boolean compatibility=ModList.get().isLoaded("oculus")||ModList.get().isLoaded("iris")||Boolean.getBoolean("dream.bufferedEntities");VertexConsumer consumer=compatibility?buffer.m_6299_(type):null;if(!compatibility)type.m_110185_();int entityLight=LightTexture.m_109885_(Math.max(kind==2?12:8,LightTexture.m_109883_(light)),LightTexture.m_109894_(light));float brightness=Math.max(.48F,Math.max(light>>16&65535,light&65535)/240F);if(kind==2)brightness=Math.max(.65F,brightness);if(!compatibility)RenderSystem.setShaderColor(brightness,e.f_20916_>0?brightness*.62F:brightness,e.f_20916_>0?brightness*.62F:brightness,1);ShaderInstance shader=RenderSystem.getShader();
        // buffered path emits each triangle as a quad with its last corner repeated
        for(int part=0;part<6;part++)if(mesh.parts[part]!=null){ps.m_85836_();float[] pivot=mesh.pivots[part];ps.m_252880_(pivot[0],pivot[1],pivot[2]);if(part==1){ps.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14036_(Mth.m_14189_(pt,e.f_20886_,e.f_20885_)-Mth.m_14189_(pt,e.f_20884_,e.f_20883_),-28,28)));ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(pt,e.f_19860_,e.m_146909_())*.45F));}if(part==2||part==3){float side=part==2?1:-1;ps.m_252781_(Axis.f_252529_.m_252977_(side*Mth.m_14031_(t*.42F)*24*speed));ps.m_252781_(Axis.f_252403_.m_252977_(side*(Mth.m_14031_(t*.06F)*2+2)));}if(part==4||part==5){float side=part==4?1:-1;ps.m_252781_(Axis.f_252529_.m_252977_(-side*Mth.m_14031_(t*.42F)*28*speed));}ps.m_252880_(-pivot[0],-pivot[1],-pivot[2]);if(compatibility){float[] d=mesh.data;int[]faces=mesh.indices[part];int overlay=OverlayTexture.m_118090_(0,e.f_20916_>0||e.f_20919_>0);for(int f=0;f<faces.length;f+=3)for(int corner=0;corner<4;corner++){int i=faces[f+Math.min(corner,2)]*8;consumer.m_252986_(ps.m_85850_().m_252922_(),d[i],d[i+1],d[i+2]).m_6122_(255,255,255,255).m_7421_(d[i+6],d[i+7]).m_86008_(overlay).m_85969_(entityLight).m_252939_(ps.m_85850_().m_252943_(),d[i+3],d[i+4],d[i+5]).m_5752_();}}else{mesh.parts[part].m_85921_();mesh.parts[part].m_253207_(new Matrix4f(RenderSystem.getModelViewMatrix()).mul(ps.m_85850_().m_252922_()),RenderSystem.getProjectionMatrix(),shader);VertexBuffer.m_85931_();}ps.m_85849_();}
        // Resetting the shader colour and clearing the render type happen only on the direct path,
        // because only that path set them; the final pop matches the push made before the body
        // rotation.
        if(!compatibility){RenderSystem.setShaderColor(1,1,1,1);type.m_110188_();}ps.m_85849_();super.m_7392_(e,yaw,pt,ps,buffer,light);
    }

    /**
     * The file holds a header int, a vertex count of 1 to 250000 and a face count of 1 to 150000,
     * then six 3-float pivots. Next come 8 floats per vertex (position, normal, UV as used here),
     * three indices per face that must be below the vertex count, and one region byte per face
     * from 0 to 5. For example, groups [0,0,2,5] give region 0 six indices and leave regions 1, 3
     * and 4 null. Any IOException becomes an IllegalStateException, which render logs.
     */
    private static Mesh load(String lodKey){ResourceLocation id=new ResourceLocation("valdatra","models/creatures/"+lodKey+".mesh.gz");try(InputStream s=Minecraft.m_91087_().m_91098_().m_215595_(id);DataInputStream in=new DataInputStream(new BufferedInputStream(new GZIPInputStream(s)))){if(in.readInt()!=0x44524D32)throw new IOException("Invalid mesh header "+lodKey);int v=in.readInt(),f=in.readInt();if(v<1||v>250000||f<1||f>150000)throw new IOException("Mesh exceeds budget "+lodKey);Mesh all=new Mesh();for(int p=0;p<6;p++)for(int i=0;i<3;i++)all.pivots[p][i]=in.readFloat();float[] data=new float[v*8];for(int i=0;i<data.length;i++){data[i]=in.readFloat();if(!Float.isFinite(data[i]))throw new IOException("Non-finite vertex");}all.data=data;int[]idx=new int[f*3];for(int i=0;i<idx.length;i++){idx[i]=in.readInt();if(idx[i]<0||idx[i]>=v)throw new IOException("Invalid index");}byte[]groups=in.readNBytes(f);if(groups.length!=f)throw new IOException("Truncated mesh");int[]counts=new int[6];for(byte g:groups){if(g<0||g>=6)throw new IOException("Invalid body region");counts[g]++;}for(int p=0;p<6;p++)if(counts[p]>0){all.indices[p]=new int[counts[p]*3];int o=0;for(int k=0;k<f;k++)if(groups[k]==p)for(int c=0;c<3;c++)all.indices[p][o++]=idx[k*3+c];BufferBuilder b=new BufferBuilder(counts[p]*3*36);b.m_166779_(VertexFormat.Mode.TRIANGLES,DefaultVertexFormat.f_85812_);for(int k=0;k<f;k++)if(groups[k]==p)for(int c=0;c<3;c++){int i=idx[k*3+c]*8;b.m_5483_(data[i],data[i+1],data[i+2]).m_6122_(255,255,255,255).m_7421_(data[i+6],data[i+7]).m_7122_(0,10).m_7120_(240,240).m_5601_(data[i+3],data[i+4],data[i+5]).m_5752_();}VertexBuffer gpu=new VertexBuffer(VertexBuffer.Usage.STATIC);gpu.m_85921_();gpu.m_231221_(b.m_231175_());VertexBuffer.m_85931_();all.parts[p]=gpu;}ValdaTra.LOGGER.info("CREATURE_MESH_LOADED {}: {} triangles",lodKey,f);return all;}catch(IOException exception){throw new IllegalStateException("Cannot load uploaded creature "+id,exception);}}
    /**
     * The streamed path reads data and indices, the direct path draws parts, and both rotate each
     * region around its pivot.
     */
    private static class Mesh{float[]data;final int[][]indices=new int[6][];final VertexBuffer[]parts=new VertexBuffer[6];final float[][]pivots=new float[6][3];void close(){for(VertexBuffer p:parts)if(p!=null)p.close();}}
}
