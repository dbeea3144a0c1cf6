// Stand-in for Minecraft's MobEffects: the status effects the mod uses, findable by name.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffects {
    public static final Map<String, MobEffect> BY_NAME = new LinkedHashMap<>();
    public static final MobEffect f_19591_ = add(new MobEffect("slow_falling"));
    public static final MobEffect f_19610_ = add(new MobEffect("blindness"));
    public static final MobEffect f_216964_ = add(new MobEffect("darkness"));

    private static MobEffect add(MobEffect effect) { BY_NAME.put(effect.name(), effect); return effect; }
}
