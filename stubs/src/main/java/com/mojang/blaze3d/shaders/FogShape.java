// Stand-in for Minecraft's FogShape: how fog distance is measured.
package com.mojang.blaze3d.shaders;

public enum FogShape { SPHERE, CYLINDER }
