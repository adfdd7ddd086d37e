// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final Map<Integer, List<Goal>> goals = new TreeMap<>();

    public void addGoal(int priority, Goal goal) { goals.computeIfAbsent(priority, p -> new ArrayList<>()).add(goal); }

    /** Runs, in priority order, each goal that can be used now. */
    public void tick() {
        // Every usable goal runs; no flags keep goals apart as in Minecraft.
        for (List<Goal> sameRank : goals.values()) {
            for (Goal goal : sameRank) {
                if (goal.canUse()) {
                    goal.tick();
                }
            }
        }
    }
}
