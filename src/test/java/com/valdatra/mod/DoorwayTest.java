/*
 * Tests doorways, which link an opened wooden door to a scene: linking by hand and by command, who
 * may link, how a link ends, crossing through one, and the snapshot codec that carries a doorway
 * to the client. at, open and withChance are shared setup. at resets the player to a fixed spot
 * near the overworld spawn with an item ready. withChance pins the door chance only for the body.
 * DoorwayPreview.count tracks the client side of each link, so most checks compare it with a count
 * taken earlier. The tests place doors at separate x values and break them at the end, so links do
 * not leak between tests.
 */
package com.valdatra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.client.DoorwayPreview;
import com.valdatra.mod.doorway.DoorwayManager;
import com.valdatra.mod.doorway.DoorwaySnapshot;
import com.valdatra.mod.world.LiminalDimensions.Scene;
import com.valdatra.mod.world.LiminalWorldEvents;
import host.Host;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class DoorwayTest {
    /**
     * The count of this message in an output is found by splitting on it with limit -1, which
     * keeps trailing empties, and subtracting one.
     */
    static final String OPENS = "The doorway opens somewhere else…";

    /** Back at the overworld's spawn in creative (no floor falls), facing south at x, the item in hand. */
    static void at(int x, String item) {
        // The player always stands at x+.5, z 3.5 and looks toward z 20, so every door placed at z
        // 0 faces the same way.
        TestHost.run("/valdatra home", "portal minecraft:overworld", "mode creative", "walk " + (x + .5) + " -60 3.5", "look " + (x + .5) + " -60 20");
        var inventory = Host.player.m_150109_();
        // Slot 8 is selected and filled with 16 of the given item, or emptied when item is null.
        inventory.f_35977_ = 8;
        inventory.m_6836_(8, item == null ? ItemStack.EMPTY : new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), 16));
    }

    /**
     * Reads the lower door block at x, -60, 0 and checks its printed state for open=true.
     */
    static boolean open(int x) { return TestHost.run("block " + x + " -60 0").contains("open=true"); }

    /**
     * The old chance comes back even if the body throws, and the body's value is passed through.
     */
    static <T> T withChance(double chance, java.util.function.Supplier<T> body) {
        double old = ModConfig.DOOR_CHANCE.get();
        ModConfig.DOOR_CHANCE.set(chance);
        try { return body.get(); } finally { ModConfig.DOOR_CHANCE.set(old); }
    }

    @Test
    void openingAWoodenDoorLinksItAndTheClientGetsAPreview() {
        TestHost.boot();
        withChance(1.0, () -> {
            at(300, "minecraft:oak_door");
            int before = DoorwayPreview.count();
            // Doors are placed by using the block below, at -61. Door 300 is opened from its lower
            // half and door 304 from its upper half at -59, and both ways link.
            String out = TestHost.run("use 300 -61 0", "use 304 -61 0", "use 300 -60 0", "use 304 -59 0", "tick");
            assertTrue(open(300) && open(304), out);
            assertEquals(2, out.split(OPENS, -1).length - 1, out);
            assertEquals(before + 2, DoorwayPreview.count());
            // Neither case may link: an empty hand on an iron door leaves it shut, and a
            // spectator's use on an oak door does nothing.
            at(308, "minecraft:iron_door");
            TestHost.run("use 308 -61 0");
            at(312, "minecraft:oak_door");
            TestHost.run("use 312 -61 0");
            at(308, null);
            out = TestHost.run("use 308 -60 0", "mode spectator", "use 312 -60 0", "tick", "mode creative");
            assertFalse(open(308), out);
            assertFalse(out.contains(OPENS), out);
            assertEquals(before + 2, DoorwayPreview.count());
            return null;
        });
        at(316, "minecraft:oak_door");
        // With chance 0 the door still opens normally, but no doorway forms.
        String out = withChance(0.0, () -> TestHost.run("use 316 -61 0", "use 316 -60 0", "tick"));
        assertTrue(open(316) && !out.contains(OPENS), out);
        // Breaking the linked doors and ticking ends their links before the next test.
        TestHost.run("break 300 -60 0", "break 304 -60 0", "tick");
    }

    @Test
    void walkingFrontToBackCarriesThePlayerToTheAnchorAndStartsACooldown() {
        at(400, "minecraft:oak_door");
        TestHost.run("use 400 -61 0", "look 400.5 -59 0.1");
        // The command links the door in sight and reports 1 through the "-> " reply.
        assertTrue(TestHost.run("/valdatra doorway sky_courtyard").contains("-> 1"));
        // None of these moves is a front-to-back step through the opening: some go beside the door
        // at x 401.5 or 402.5, and one steps back to front. The player stays in the overworld.
        // Front is the +z side.
        String where = TestHost.run("walk 402.5 -60 3.5", "walk 402.5 -60 -1.5", "walk 400.5 -60 -1.5", "walk 400.5 -60 2.5",
                "walk 401.5 -60 2.5", "walk 401.5 -60 -1.5", "walk 400.5 -60 2.5", "look 390.5 -58.4 -7.5", "where");
        assertTrue(where.startsWith("minecraft:overworld"), where);
        // This step goes from z 2.5 to -1.5 through the opening, which is the one crossing that
        // carries the player.
        TestHost.run("walk 400.5 -60 -1.5");
        BlockPos anchor = LiminalWorldEvents.safeArrival(Host.server.m_129880_(Scene.SKY_COURTYARD.key()), Scene.SKY_COURTYARD);
        assertEquals(Scene.SKY_COURTYARD.key(), Host.player.m_9236_().m_46472_());
        // Arrival is at the anchor's x+.5, its y and z+.8, facing yaw -45.
        Vec3 expected = new Vec3(anchor.m_123341_() + .5, anchor.m_123342_(), anchor.m_123343_() + .8);
        assertTrue(Host.player.m_20182_().m_82557_(expected) < 1e-9, () -> Host.player.m_20182_() + " " + expected);
        assertEquals(-45f, Host.player.m_146908_(), 0.01f);
        at(404, "minecraft:oak_door");
        // Of the two openings, 60 ticks apart, only one links. The cooldown started by the
        // crossing holds the other back.
        String out = withChance(1.0, () -> TestHost.run("use 404 -61 0", "use 404 -60 0", "tick", "use 404 -60 0", "tick 60",
                "use 404 -60 0", "tick 2"));
        assertEquals(1, out.split(OPENS, -1).length - 1, out);
        TestHost.run("break 400 -60 0", "break 404 -60 0", "tick");
    }

    @Test
    void aLinkEndsWhenItsDoorClosesBreaksOrExpiresAndFollowsTheWatchers() {
        at(500, "minecraft:oak_door");
        int before = DoorwayPreview.count();
        String command = "/valdatra doorway pool_atrium";
        TestHost.run("use 500 -61 0", "look 500.5 -59 0.1", command, "tick");
        assertEquals(before + 1, DoorwayPreview.count());
        // Closing the door ends the link, and its preview with it.
        TestHost.run("use 500 -60 0", "tick");
        assertEquals(before, DoorwayPreview.count());
        TestHost.run(command, "tick");
        assertEquals(before + 1, DoorwayPreview.count());
        // Breaking the door's upper half ends the link too.
        TestHost.run("break 500 -59 0", "tick");
        assertEquals(before, DoorwayPreview.count());
        int lifetime = ModConfig.DOOR_LIFETIME.get();
        ModConfig.DOOR_LIFETIME.set(10);
        try {
            // A lifetime of 10 keeps the link through tick 199 and ends it at tick 200, which is
            // 20 ticks per unit.
            TestHost.run("use 500 -61 0", command, "tick 199");
            assertEquals(before + 1, DoorwayPreview.count());
            TestHost.run("tick");
            assertEquals(before, DoorwayPreview.count());
        } finally {
            ModConfig.DOOR_LIFETIME.set(lifetime);
        }
        // Moving 60 blocks along x drops the preview, and walking back restores it. Previews
        // follow players near the door.
        TestHost.run("use 500 -60 0", command, "tick", "walk 560.5 -60 3.5", "tick 20");
        assertEquals(before, DoorwayPreview.count());
        TestHost.run("walk 500.5 -60 3.5", "tick 20");
        assertEquals(before + 1, DoorwayPreview.count());
        // Logging out clears client previews to zero. The live link sends its preview again within
        // 20 ticks.
        TestHost.run("logout");
        assertEquals(0, DoorwayPreview.count());
        TestHost.run("tick 20");
        assertEquals(1, DoorwayPreview.count());
        // After the stop event, a fresh login receives no preview, because the links are gone.
        DoorwayManager.stop(new ServerStoppedEvent(Host.server));
        TestHost.run("logout", "tick 20");
        assertEquals(0, DoorwayPreview.count());
        TestHost.run("break 500 -60 0");
    }

    @Test
    void theDoorwayCommandNeedsAWoodenDoorInSight() {
        at(600, "minecraft:oak_door");
        TestHost.run("use 600 -61 0", "look 600.5 -59 0.1");
        // With the oak door in sight, the command both opens it and links it.
        assertTrue(TestHost.run("/valdatra doorway sky_courtyard", "tick").contains(OPENS));
        assertTrue(open(600));
        at(604, "minecraft:iron_door");
        TestHost.run("use 604 -61 0", "look 604.5 -59 0.1");
        String look = "Look at a wooden door within six blocks.";
        // An iron door in sight is refused with the look message.
        assertTrue(TestHost.run("/valdatra doorway sky_courtyard").contains(look));
        TestHost.run("look 600.5 -61 6");
        // Aiming away from the oak door is refused the same way.
        assertTrue(TestHost.run("/valdatra doorway sky_courtyard").contains(look));
        TestHost.run("break 600 -60 0", "break 604 -60 0", "tick");
    }

    @Test
    void onlyAStepFromFrontToBackThroughTheOpeningCrosses() {
        BlockPos door = new BlockPos(10, 64, 10);
        Direction d = Direction.EAST;
        // front sits .3 from c along the normal and back sits .1 against it. The checks below move
        // both ends along side or vertically.
        Vec3 n = Vec3.m_82528_(d.m_122436_()), side = new Vec3(n.f_82481_, 0, -n.f_82479_), c = Vec3.m_82539_(door);
        Vec3 front = c.m_82549_(n.m_82490_(.3)), back = c.m_82546_(n.m_82490_(.1));
        // Only the front-to-back direction counts; the same step reversed does not.
        assertTrue(DoorwayManager.crosses(front, back, door, d));
        assertFalse(DoorwayManager.crosses(back, front, door, d));
        // A sideways offset of .49 stays inside the opening, and .51 falls outside.
        assertTrue(DoorwayManager.crosses(front.m_82549_(side.m_82490_(.49)), back.m_82549_(side.m_82490_(.49)), door, d));
        assertFalse(DoorwayManager.crosses(front.m_82549_(side.m_82490_(.51)), back.m_82549_(side.m_82490_(.51)), door, d));
        // A drop of .15 still counts, but a lift of 1.95 is over the top. A purely vertical move
        // never crosses.
        assertTrue(DoorwayManager.crosses(front.m_82520_(0, -.15, 0), back.m_82520_(0, -.15, 0), door, d));
        assertFalse(DoorwayManager.crosses(front.m_82520_(0, 1.95, 0), back.m_82520_(0, 1.95, 0), door, d));
        assertFalse(DoorwayManager.crosses(front, front.m_82520_(0, 1, 0), door, d));
    }

    static DoorwaySnapshot snapshot(Direction normal, int[] states) {
        // Every field except normal and states is fixed, so a decoded copy can be compared field
        // by field.
        return new DoorwaySnapshot(7, new ResourceLocation("minecraft", "overworld"), new BlockPos(1, 2, 3), normal,
                Scene.SKY_COURTYARD.key().m_135782_(), new BlockPos(4, 5, 6), 11, 12, 13, 14, 15, states);
    }

    static ByteBuf encoded(DoorwaySnapshot snapshot) {
        ByteBuf raw = Unpooled.buffer();
        snapshot.encode(new FriendlyByteBuf(raw));
        return raw;
    }

    static void refused(ByteBuf raw, int cut, int value) {
        // The last cut bytes are dropped, value is written in their place, and decode must then
        // throw IllegalArgumentException.
        raw.writerIndex(raw.writerIndex() - cut);
        new FriendlyByteBuf(raw).m_130130_(value);
        assertThrows(IllegalArgumentException.class, () -> DoorwaySnapshot.decode(new FriendlyByteBuf(raw)), cut + " " + value);
    }

    @Test
    void snapshotsSurviveTheirCodecAndBadOnesAreRefused() {
        TestHost.boot();
        int[] states = new int[DoorwaySnapshot.SIZE];
        // The states give a palette of three: 40 at multiples of 3, 9 at other multiples of 5, 0
        // elsewhere. For example, i 0 gives 40, 5 gives 9 and 15 gives 40.
        for (int i = 0; i < states.length; i++) states[i] = i % 3 == 0 ? 40 : i % 5 == 0 ? 9 : 0;
        DoorwaySnapshot original = snapshot(Direction.WEST, states);
        ByteBuf buffer = encoded(original);
        DoorwaySnapshot back = DoorwaySnapshot.decode(new FriendlyByteBuf(buffer));
        // Decode must consume every encoded byte.
        assertEquals(0, buffer.readableBytes());
        assertArrayEquals(states, back.states());
        assertEquals(Arrays.asList(original.id(), original.source(), original.door(), original.normal(), original.destination(),
                original.anchor(), original.sky(), original.fog(), original.grass(), original.foliage(), original.water()),
                Arrays.asList(back.id(), back.source(), back.door(), back.normal(), back.destination(), back.anchor(),
                back.sky(), back.fog(), back.grass(), back.foliage(), back.water()));
        // A snapshot whose normal is UP encodes but is refused on decode.
        assertThrows(IllegalArgumentException.class, () -> DoorwaySnapshot.decode(new FriendlyByteBuf(encoded(snapshot(Direction.UP, states)))));
        // All air: palette size, the one entry, then one index byte per state.
        int[] air = new int[DoorwaySnapshot.SIZE];
        // Cutting SIZE+2 bytes replaces the palette size. Both 0 and SIZE+1 are refused, and so is
        // a last index of 1 into the one-entry palette.
        refused(encoded(snapshot(Direction.WEST, air)), DoorwaySnapshot.SIZE + 2, 0);
        refused(encoded(snapshot(Direction.WEST, air)), DoorwaySnapshot.SIZE + 2, DoorwaySnapshot.SIZE + 1);
        refused(encoded(snapshot(Direction.WEST, air)), 1, 1);
    }
}
