// Stand-in for Minecraft's EntityRenderDispatcher: the render camera and the renderer made for each entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public Camera f_114358_ = new Camera();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Builds the renderers from the registered providers (the host passes what the registration event collected). */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        renderers.clear();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }
    public EntityRenderer<?> getRenderer(EntityType<?> type) { return renderers.get(type); }
}
