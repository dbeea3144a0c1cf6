// Stand-in for Minecraft's WorldDataConfiguration: which data packs a world enables.
package net.minecraft.world.level;

import java.util.List;

public record WorldDataConfiguration(List<String> enabledPacks) {
    public static final WorldDataConfiguration f_244649_ = new WorldDataConfiguration(List.of("vanilla"));
}
