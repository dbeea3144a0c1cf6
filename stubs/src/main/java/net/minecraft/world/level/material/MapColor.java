// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * Only ids 0 to 13 exist here; Minecraft defines 64 map colours, with other RGB values.
     */
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283761_ = new MapColor(1, 0xE8D8A0);
    public static final MapColor f_283811_ = new MapColor(2, 0xFFFFFF);
    public static final MapColor f_283942_ = new MapColor(3, 0xF5F2EA);
    public static final MapColor f_283765_ = new MapColor(4, 0xF080A8);
    public static final MapColor f_283779_ = new MapColor(5, 0xA0A0A0);
    public static final MapColor f_283772_ = new MapColor(6, 0x408898);
    public static final MapColor f_283743_ = new MapColor(7, 0x3050B0);
    public static final MapColor f_283784_ = new MapColor(8, 0x608030);
    public static final MapColor f_283913_ = new MapColor(9, 0xA03030);
    public static final MapColor f_283927_ = new MapColor(10, 0x202020);
    public static final MapColor f_283832_ = new MapColor(11, 0xE0E040);
    public static final MapColor f_283869_ = new MapColor(12, 0x70A0E0);
    public static final MapColor f_283916_ = new MapColor(13, 0x80D020);

    public final int id, col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
