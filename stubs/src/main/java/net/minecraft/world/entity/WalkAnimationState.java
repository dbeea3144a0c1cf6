// Stand-in for Minecraft's WalkAnimationState: how fast a living entity's limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed;

    public void update(float target) {
        speedOld = speed;
        speed += (Math.min(target, 1.0F) - speed) * 0.4F;
    }

    public float m_267711_(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
}
