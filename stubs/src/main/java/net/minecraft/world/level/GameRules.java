// Stand-in for Minecraft's GameRules: named rule values of a world.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private final Map<String, String> values = new HashMap<>();

    public String get(String rule) { return values.get(rule); }
    public void set(String rule, String value) { values.put(rule, value); }
}
