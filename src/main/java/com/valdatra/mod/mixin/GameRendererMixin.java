package com.valdatra.mod.mixin;

import com.valdatra.mod.overhaul.client.VerticalVisibility;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the renderer's far clip plane to VerticalVisibility, so mega scenes see at least 2100
 * blocks.
 */
@Mixin(value = GameRenderer.class, remap = false)
public abstract class GameRendererMixin {
    @Inject(method = "m_109152_", at = @At("RETURN"), cancellable = true)
    private void valdatra$farPlane(CallbackInfoReturnable<Float> info) {
        info.setReturnValue(VerticalVisibility.farPlane(info.getReturnValueF()));
    }
}
