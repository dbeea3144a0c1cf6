// Stand-in for Minecraft's EntityGetter: queries over the entities and players of a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter);
    List<? extends Player> m_6907_();

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box, type::isInstance)) out.add(type.cast(e));
        return out;
    }

    /** Nearest non-spectator player within maxDistance of the entity (any distance when negative), or null. */
    default Player m_45930_(Entity entity, double maxDistance) {
        Player best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Player p : m_6907_()) {
            if (p.m_5833_()) continue;
            double d = p.m_20280_(entity);
            if (d <= bestSq) { best = p; bestSq = d; }
        }
        return best;
    }
}
