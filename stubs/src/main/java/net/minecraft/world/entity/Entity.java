// Stand-in for Minecraft's Entity: a thing in a level with position, rotation, motion, a box and saved data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Vanilla ticking also handles fire, fluids, portals and more; this stub only records the previous
 * position and rotation and counts the tick.
 */
public abstract class Entity implements Nameable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    public float f_19859_, f_19860_; // yaw and pitch of the previous tick
    public double xo, yo, zo;
    private EntityDimensions dimensions;
    private AABB bb;
    private float maxUpStep;
    protected boolean onGround, horizontalCollision;
    public boolean f_19794_; // noPhysics: moves through blocks
    public float f_19789_; // fall distance
    public int f_19797_; // ticks lived
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // synched data
    private Entity vehicle;
    private boolean removed, shiftKeyDown;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.getServer() : null; }
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /** Called when a synched value changes. */
    public void m_7350_(EntityDataAccessor<?> key) {}

    /**
     * Vanilla ticking also handles fire, fluids, portals and more; this stub only records the
     * previous position and rotation and counts the tick.
     */
    public void m_8119_() {
        xo = getX(); yo = getY(); zo = getZ();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
    }

    // position, rotation, motion
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double getX() { return position.f_82479_; }
    public double getY() { return position.f_82480_; }
    public double getZ() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(getX(), getY(), getZ()); }
    public int m_146904_() { return (int) Math.floor(getY()); }
    public double getEyeY() { return getY() + dimensions.height * 0.85; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        xo = x; yo = y; zo = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = this.yRot; f_19860_ = this.xRot;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Vanilla setters store a finite angle as given and ignore a non-finite one; this stub wraps
     * by 360, clamps pitch to -90..90 and turns a non-finite angle into 0.
     */
    public void m_146922_(float yRot) { this.yRot = Float.isFinite(yRot) ? yRot % 360.0F : 0; }
    public void m_146926_(float xRot) { this.xRot = Float.isFinite(xRot) ? Math.max(-90, Math.min(90, xRot % 360.0F)) : 0; }

    /** Unit vector the entity faces (yaw 0 looks south, +z; yaw -90 looks east, +x). */
    public Vec3 m_20154_() {
        double y = Math.toRadians(yRot), x = Math.toRadians(xRot);
        return new Vec3(-Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }

    public boolean m_20096_() { return onGround; }
    public void m_274367_(float step) { maxUpStep = step; }
    public float maxUpStep() { return maxUpStep; }

    /**
     * Moves by (dx,dy,dz) unless f_19794_, each axis (vertical first) stopping where the space it newly
     * enters meets a block's collision shape; a blocked horizontal move climbs up to maxUpStep when on the
     * ground. Updates onGround, horizontalCollision and f_19789_.
     */
    public void move(double dx, double dy, double dz) {
        if (f_19794_) { m_6034_(getX() + dx, getY() + dy, getZ() + dz); return; }
        // Vanilla collides against exact shapes and other entities; this stub bisects each axis
        // ten times through level.m_45772_, so a blocked move can stop up to 1/1024 of its length
        // short.
        double x = getX(), y = getY(), z = getZ();
        double my = dy * clip(x, y, z, 1, dy);
        y += my;
        double mx = dx * clip(x, y, z, 0, dx);
        double mz = dz * clip(x + mx, y, z, 2, dz);
        if ((mx != dx || mz != dz) && (onGround || dy < 0 && my != dy) && maxUpStep > 0 && clip(x, y, z, 1, maxUpStep) == 1
                && clip(x, y + maxUpStep, z, 0, dx) == 1 && clip(x + dx, y + maxUpStep, z, 2, dz) == 1) {
            y += maxUpStep - maxUpStep * clip(x + dx, y + maxUpStep, z + dz, 1, -maxUpStep);
            mx = dx; mz = dz;
        }
        horizontalCollision = mx != dx || mz != dz;
        if (my < 0) f_19789_ -= (float) my;
        onGround = dy <= 0 && clip(x + mx, y, z + mz, 1, -0.01) < 1;
        if (onGround && f_19789_ > 0) { checkFallDamage(f_19789_); f_19789_ = 0; }
        m_6034_(x + mx, y, z + mz);
    }

    /** Fraction (0..1) of a move by d along an axis (0 x, 1 y, 2 z) of the box at (x,y,z) that stays free, by bisection. */
    private double clip(double x, double y, double z, int axis, double d) {
        if (d == 0) return 1;
        AABB b = dimensions.makeBoundingBox(x, y, z);
        if (slabFree(b, axis, d)) return 1;
        double lo = 0, hi = 1;
        for (int i = 0; i < 10; i++) {
            double mid = (lo + hi) / 2;
            if (slabFree(b, axis, d * mid)) lo = mid; else hi = mid;
        }
        return lo;
    }

    /** Whether the space the box newly sweeps when moved by d along the axis is free of blocks. */
    private boolean slabFree(AABB b, int axis, double d) {
        double e = 1e-4;
        double[] lo = {b.minX + e, b.minY + e, b.minZ + e}, hi = {b.maxX - e, b.maxY - e, b.maxZ - e};
        double from = d > 0 ? hi[axis] + e : lo[axis] - e;
        lo[axis] = Math.min(from, from + d); hi[axis] = Math.max(from, from + d);
        return level.m_45772_(new AABB(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]));
    }

    protected void checkFallDamage(float distance) {}

    // size
    public AABB m_20191_() { return bb; }
    public float m_20206_() { return dimensions.height; }
    public float getBbWidth() { return dimensions.f_20377_; }
    public Pose getPose() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    public void m_6210_() { dimensions = m_6972_(getPose()); m_6034_(getX(), getY(), getZ()); }

    // state
    public boolean m_20072_() { return !level.m_6425_(m_20183_()).m_76178_(); }
    public boolean m_20159_() { return vehicle != null; }
    /**
     * Vanilla also checks the vehicle will take the rider and adds it as a passenger; this stub
     * only stores the vehicle.
     */
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }
    public void m_8127_() { vehicle = null; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, volume, pitch);
    }

    public Component m_7755_() {
        var key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_(key == null ? "entity.unknown" : "entity." + key.m_135827_() + "." + key.m_135815_());
    }

    /** Forge's per-entity data that mods keep across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this instanceof ServerPlayer p ? p : null, level instanceof ServerLevel s ? s : null, getPermissionLevel(), this::sendSystemMessage);
    }

    protected int getPermissionLevel() { return 0; }

    /** A message addressed to this entity; only players see them. */
    public void sendSystemMessage(Component message) {}

    /** The first block the look ray from the eyes meets within distance, or a miss at the ray's end. */
    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        // Vanilla ray-casts exactly from the interpolated eye; this stub ignores partialTick,
        // samples every 0.05 blocks so the hit point can lie up to 0.05 inside the block, and
        // takes the face from the look's largest component.
        Vec3 eye = new Vec3(getX(), getEyeY(), getZ()), look = m_20154_();
        double ax = Math.abs(look.f_82479_), ay = Math.abs(look.f_82480_), az = Math.abs(look.f_82481_);
        Direction face = ax >= ay && ax >= az ? (look.f_82479_ > 0 ? Direction.WEST : Direction.EAST)
                : ay >= az ? (look.f_82480_ > 0 ? Direction.DOWN : Direction.UP) : (look.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 p = eye.m_82549_(look.m_82490_(d));
            if (solidAt(p, hitFluids)) return new BlockHitResult(p, face, BlockPos.m_274446_(p), false);
        }
        Vec3 end = eye.m_82549_(look.m_82490_(distance));
        return BlockHitResult.miss(end, face, BlockPos.m_274446_(end));
    }

    /** Whether the point lies in a block's collision shape (or, if fluids count, in a fluid). */
    protected boolean solidAt(Vec3 p, boolean fluids) {
        BlockPos pos = BlockPos.m_274446_(p);
        var state = level.m_8055_(pos);
        boolean[] hit = {fluids && !state.m_60819_().m_76178_()};
        double rx = p.f_82479_ - pos.m_123341_(), ry = p.f_82480_ - pos.m_123342_(), rz = p.f_82481_ - pos.m_123343_();
        state.m_60812_(level, pos).m_83286_((x1, y1, z1, x2, y2, z2) ->
                hit[0] |= rx >= x1 && rx <= x2 && ry >= y1 && ry <= y2 && rz >= z1 && rz <= z2);
        return hit[0];
    }

    // saving
    public boolean m_20223_(CompoundTag tag) {
        if (removed || vehicle != null) return false;
        var key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        // Vanilla returns false and saves nothing when the type has no id; this stub saves without
        // one and returns true.
        if (key != null) tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Vanilla stores position, motion and rotation as lists under Pos, Motion and Rotation and
        // the UUID as an int array; this stub's own keys, read back by m_20258_, don't match real
        // saves.
        tag.putDouble("X", getX()); tag.putDouble("Y", getY()); tag.putDouble("Z", getZ());
        tag.putDouble("MotionX", deltaMovement.f_82479_); tag.putDouble("MotionY", deltaMovement.f_82480_); tag.putDouble("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot); tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128359_("UUID", uuid.toString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        deltaMovement = new Vec3(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + String.format(" %.2f %.2f %.2f]", getX(), getY(), getZ());
    }
}
