// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent: collects dimension effects by effects id.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterDimensionSpecialEffectsEvent extends Event {
    private final Map<ResourceLocation, DimensionSpecialEffects> effects = new LinkedHashMap<>();

    public void register(ResourceLocation id, DimensionSpecialEffects effects) { this.effects.put(id, effects); }
    public Map<ResourceLocation, DimensionSpecialEffects> getEffects() { return effects; }
}
