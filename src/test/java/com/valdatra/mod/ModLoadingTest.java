/*
 * Boot-level checks that the mod's content and settings reach the running game host. Items are
 * given by console command and read back from the inventory, creative tabs are compared against
 * the registration maps, missing ids are fed to the remapper, and the config files are checked on
 * disk. The tests drive everything through TestHost commands and the static Host handles. The
 * config test rewrites the common file and, in a finally block, restores and reloads it, so the
 * values seen by later tests match the file.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.registry.ModBlocks;
import host.Host;
import host.ModLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void givenItemsLandInTheInventory() {
        TestHost.run("give valdatra:sofa", "give valdatra:dream_atlas", "give valdatra:springtrap_spawn_egg");
        List<String> held = new ArrayList<>();
        var inventory = Host.player.m_150109_();
        // Every non-empty slot contributes its registry id, so a stack anywhere in the container
        // counts, not just in the hotbar.
        for (int i = 0; i < inventory.getContainerSize(); i++)
            if (!inventory.getItem(i).isEmpty()) held.add(ForgeRegistries.ITEMS.getKey(inventory.getItem(i).getItem()).toString());
        // containsAll ignores slot order and any other items already held; the supplier builds the
        // list of found ids only when the assertion fails.
        assertTrue(held.containsAll(List.of("valdatra:sofa", "valdatra:dream_atlas", "valdatra:springtrap_spawn_egg")), held::toString);
        for (String id : List.of("liminal", "dream_overhaul"))
            assertNotNull(ModLoader.GENERATOR_CODECS.getValue(new ResourceLocation("valdatra", id)));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("valdatra", "liminal_ambience")));
        // Each monster type listed in DreamContent.MONSTERS must have an attribute supplier
        // registered, or assertNotNull fails on that type.
        DreamContent.MONSTERS.forEach(t -> assertNotNull(net.minecraft.world.entity.ai.attributes.DefaultAttributes.getSupplier(t.get())));
    }

    @Test
    void creativeTabsListTheModsEntriesInRegistrationOrder() {
        TestHost.boot();
        List<String> blocks = new ArrayList<>(), dream = new ArrayList<>();
        // The expected orders are taken from the key iteration order of the two ALL maps, so the
        // tab must follow that order.
        ModBlocks.ALL.keySet().forEach(id -> blocks.add("valdatra:" + id));
        DreamContent.ALL.keySet().forEach(id -> dream.add("valdatra:" + id));
        List<String> building = Host.tab("building_blocks");
        // Equal sizes mean the building tab holds these two groups and nothing else.
        assertEquals(blocks.size() + dream.size(), building.size());
        // indexOfSubList demands each group appear unbroken and in order: blocks [a, b] pass
        // against tab [x, a, b] but fail against [a, x, b].
        assertTrue(Collections.indexOfSubList(building, blocks) >= 0, building::toString);
        assertTrue(Collections.indexOfSubList(building, dream) >= 0, building::toString);
        List<String> eggs = new ArrayList<>();
        for (String name : DreamContent.NAMES) eggs.add("valdatra:" + name + "_spawn_egg");
        // The spawn-egg tab must be exactly one egg per entry of DreamContent.NAMES, in that
        // array's order.
        assertEquals(eggs, Host.tab("spawn_eggs"));
        assertEquals(List.of("valdatra:dream_atlas"), Host.tab("tools_and_utilities"));
    }

    @Test
    void missingIdsAreRemappedToTheirNewNames() {
        // One command carries all three ids, and the output is expected to hold one "old -> new"
        // line for each.
        String out = TestHost.run("missing valdatra:surveyor valdatra:threshold_spawn_egg valdatra:unknown_thing");
        assertTrue(out.contains("valdatra:surveyor -> valdatra:springtrap"), out);
        assertTrue(out.contains("valdatra:threshold_spawn_egg -> valdatra:partygoer_spawn_egg"), out);
        assertTrue(out.contains("valdatra:unknown_thing -> unmapped"), out);
    }

    @Test
    void configFilesAreWrittenAndTheOldDoorChanceMigratedOnce() throws Exception {
        TestHost.boot();
        Path config = TestHost.DIR.resolve("config");
        for (String file : List.of("valdatra-client.toml", "valdatra-common.toml", "valdatra-overhaul.toml"))
            assertTrue(Files.exists(config.resolve(file)), file);
        assertTrue(Files.readString(config.resolve("valdatra-client.toml")).contains("# Soundtrack volume; 0 silences it."));
        assertTrue(Files.readString(config.resolve("valdatra-overhaul.toml")).contains("entryGraceSeconds = 120"));

        Path common = config.resolve("valdatra-common.toml");
        String original = Files.readString(common);
        try {
            // The old default 0.05 with marker 0 must be replaced by 0.30, and the marker raised
            // to 1 so the migration does not repeat.
            Files.writeString(common, "[doorways]\nopeningChance = 0.05\n[migration]\nencounterVersion = 0\n");
            ModLoader.loadConfigs(config);
            assertEquals(0.30D, ModConfig.DOOR_CHANCE.get());
            assertTrue(Files.readString(common).contains("encounterVersion = 1"));

            // 0.051 is not the old default, so it survives while the marker is still raised: only
            // an exact 0.05 is migrated.
            Files.writeString(common, "[doorways]\nopeningChance = 0.051\n[migration]\nencounterVersion = 0\n");
            ModLoader.loadConfigs(config);
            assertEquals(0.051D, ModConfig.DOOR_CHANCE.get());
            assertTrue(Files.readString(common).contains("encounterVersion = 1"));

            // Once the marker is set, a deliberate 0.05 stays.
            Files.writeString(common, "[doorways]\nopeningChance = 0.05\n[migration]\nencounterVersion = 1\n");
            ModLoader.loadConfigs(config);
            assertEquals(0.05D, ModConfig.DOOR_CHANCE.get());
        } finally {
            // Restoring the file alone is not enough; the reload puts ModConfig back in step with
            // it for later tests.
            Files.writeString(common, original);
            ModLoader.loadConfigs(config);
        }
    }
}
