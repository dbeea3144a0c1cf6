// Stand-in for Minecraft's SpawnEggItem: an egg that spawns its entity type where it is used on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;
    private final int backgroundColor, highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type; this.backgroundColor = backgroundColor; this.highlightColor = highlightColor;
    }

    /** The type this egg spawns (Forge's egg resolves it lazily). */
    public EntityType<?> getType() { return type; }
    public int getColor(int layer) { return layer == 0 ? backgroundColor : highlightColor; }

    @Override public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = context.getClickedPos();
        // Unlike Minecraft's egg, a clicked spawner does not take this egg's type here; the egg
        // spawns a mob instead, and no game event is sent.
        if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) pos = pos.m_121945_(context.getClickedFace());
        EntityType<?> type = getType();
        if (type != null && type.spawn(level, pos, MobSpawnType.SPAWN_EGG) != null
                && (context.getPlayer() == null || !context.getPlayer().m_150110_().instabuild)) context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
