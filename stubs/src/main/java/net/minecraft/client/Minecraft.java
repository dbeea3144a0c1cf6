// Stand-in for Minecraft's Minecraft: the client singleton (created by the host) holding the client's parts and state.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font font = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    /** Client resource reload listeners, run in order by a reload. */
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final Window window;
    private final RenderTarget mainTarget;
    private final SoundManager soundManager = new SoundManager(f_91066_);
    private final MusicManager musicManager = new MusicManager(soundManager);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final ResourceManager resourceManager;
    private IntegratedServer singleplayerServer;
    private Overlay overlay;
    private boolean running = true;

    /** Creates the client and makes it the singleton. */
    public Minecraft(File gameDirectory, int width, int height, ResourceManager resourceManager) {
        this.f_91069_ = gameDirectory;
        this.window = new Window(width, height);
        this.mainTarget = new TextureTarget(width, height, true, f_91002_);
        this.resourceManager = resourceManager;
        instance = this;
    }
    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainTarget; }
    public SoundManager m_91106_() { return soundManager; }
    public MusicManager m_91397_() { return musicManager; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    public BlockColors m_91298_() { return blockColors; }
    public ResourceManager m_91098_() { return resourceManager; }
    public IntegratedServer m_91092_() { return singleplayerServer; }
    public void setSingleplayerServer(IntegratedServer server) { singleplayerServer = server; }
    public Overlay m_91265_() { return overlay; }
    public void setOverlay(Overlay overlay) { this.overlay = overlay; }
    public WorldOpenFlows m_231466_() { return new WorldOpenFlows(this); }
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) { return atlases.computeIfAbsent(atlas, TextureAtlas::new)::getSprite; }

    /** Opens the screen at the window's scaled GUI size; null closes the current one. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85441_() / guiScale(), window.m_85442_() / guiScale());
    }
    /** The window changed size: the main target follows and the open screen is laid out again. */
    public void resizeDisplay() {
        mainTarget.resize(window.m_85441_(), window.m_85442_());
        if (f_91080_ != null) f_91080_.init(this, window.m_85441_() / guiScale(), window.m_85442_() / guiScale());
    }
    /** The GUI scale option, or (0 = auto) the largest scale that keeps at least 320x240 GUI pixels. */
    public int guiScale() {
        int wanted = f_91066_.m_231928_().get(), scale = 1;
        while ((wanted == 0 || scale < wanted) && window.m_85441_() / (scale + 1) >= 320 && window.m_85442_() / (scale + 1) >= 240) scale++;
        return scale;
    }
    public CompletableFuture<Void> m_91391_() {
        try {
            for (PreparableReloadListener listener : reloadListeners) listener.reload(resourceManager);
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
    /** Runs the task on the client thread, at the start of the next client tick. */
    public void execute(Runnable task) { host.ClientTasks.submit(task); }
    /** One client tick: queued tasks, ClientTickEvent START, music and sounds, ClientTickEvent END. */
    public void tick() {
        host.ClientTasks.drain();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        musicManager.tick();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
    public void m_91395_() { running = false; }
    public boolean isRunning() { return running; }
}
