// Stand-in for Minecraft's GlStateManager: remembers the GL state it is given, makes no GL calls.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public static final int[] BLEND_FUNC = {770, 771, 1, 0};
    public static int program;

    public static void _blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        BLEND_FUNC[0] = srcRgb; BLEND_FUNC[1] = dstRgb; BLEND_FUNC[2] = srcAlpha; BLEND_FUNC[3] = dstAlpha;
    }
    public static void _glUseProgram(int id) { program = id; }
}
