// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority, one goal per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class GoalSelector {
    private static final class Entry { final int priority; final Goal goal; boolean running; Entry(int p, Goal g) { priority = p; goal = g; } }

    private final List<Entry> goals = new ArrayList<>();

    /** Lower numbers come first; equal priorities keep insertion order. */
    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    /**
     * Stops goals that cannot go on; then, in priority order, each goal claims its flags: a running goal
     * whose flag was already claimed is stopped, an idle one starts if its flags are free and it can be used.
     * Running goals then tick.
     */
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.canContinueToUse()) { e.running = false; e.goal.stop(); }
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (Entry e : goals) {
            boolean free = e.goal.getFlags().stream().noneMatch(taken::contains);
            if (e.running && !free) { e.running = false; e.goal.stop(); }
            else if (!e.running && free && e.goal.canUse()) { e.running = true; e.goal.start(); }
            if (e.running) taken.addAll(e.goal.getFlags());
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }
}
