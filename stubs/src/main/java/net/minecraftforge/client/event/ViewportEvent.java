// Stand-in for Forge's ViewportEvent: camera/viewport events; RenderFog lets listeners change the fog (applied when canceled).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also gives the game renderer and partial tick; this stub carries only the camera.
 */
public class ViewportEvent extends Event {
    private final Camera camera;

    public ViewportEvent(Camera camera) { this.camera = camera; }
    public Camera getCamera() { return camera; }

    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private final FogType type;
        private float nearPlaneDistance, farPlaneDistance;
        private FogShape fogShape;

        public RenderFog(Camera camera, FogRenderer.FogMode mode, FogType type, float near, float far, FogShape shape) {
            super(camera);
            this.mode = mode; this.type = type; this.nearPlaneDistance = near; this.farPlaneDistance = far; this.fogShape = shape;
        }
        public FogRenderer.FogMode getMode() { return mode; }
        public FogType getType() { return type; }
        public float getNearPlaneDistance() { return nearPlaneDistance; }
        public float getFarPlaneDistance() { return farPlaneDistance; }
        public FogShape getFogShape() { return fogShape; }
        public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }
        public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }
        /**
         * Forge's RenderFog also has scaleNearPlaneDistance and scaleFarPlaneDistance, absent
         * here.
         */
        public void setFogShape(FogShape shape) { fogShape = shape; }
    }
}
