// Stand-in for Minecraft 1.20.1 (see stubs/README.md): entities in the order added, block states, game time, light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public enum ExplosionInteraction { NONE }

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final DimensionType dimensionType = new DimensionType(0.0F);
    private final RecipeManager recipeManager = new RecipeManager();
    private long gameTime;
    private int lightLevel = 15;

    protected Level(boolean clientSide, long seed) {
        f_46443_ = clientSide;
        f_46441_ = RandomSource.create(seed);
    }

    public long m_46467_() { return gameTime; }

    public RandomSource m_213780_() { return f_46441_; }

    public DamageSources damageSources() { return damageSources; }

    public DimensionType m_6042_() { return dimensionType; }

    public RegistryAccess m_9598_() { return new RegistryAccess(); }

    public RecipeManager m_7465_() { return recipeManager; }

    public @Nullable MinecraftServer m_7654_() { return null; }

    /** Host: the light everywhere in this level. */
    public void setLightLevel(int light) { lightLevel = light; }

    /**
     * One light level serves every position here, and the darkening lowers it. Minecraft instead
     * takes the greater of the block light and the sky light less the darkening at that position.
     */
    public int m_45524_(BlockPos pos, int ambientDarkening) { return Math.max(0, lightLevel - ambientDarkening); }

    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Host: the entities, in the order they were added. */
    public List<Entity> getEntities() { return List.copyOf(entities); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(box)) out.add(type.cast(e));
        }
        return out;
    }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }

    /** Sets air and, with drop, pops the block's drops (rolled with no tool, as Minecraft does here). */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        // Unlike Minecraft, this plays no break particles or sound and fires no game event. The
        // block always becomes air, because there are no fluid states to leave behind.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel server) {
            for (var stack : Block.m_49874_(state, server, pos, null, breaker, net.minecraft.world.item.ItemStack.f_41583_)) {
                Block.m_49840_(this, pos, stack);
            }
        }
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** Hurts the living entities within twice the radius, more the nearer; NONE changes no block. */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius,
                               ExplosionInteraction interaction) {
        double reach = radius * 2.0;
        net.minecraft.world.phys.Vec3 centre = new net.minecraft.world.phys.Vec3(x, y, z);
        for (LivingEntity e : m_45976_(LivingEntity.class, new AABB(x, y, z, x, y, z).m_82400_(reach + 1))) {
            // Distance alone sets the impact here. Minecraft also scales it by how much of the
            // entity the blast can reach past blocks, and pushes entities back, which this stub
            // does not.
            double impact = 1.0 - Math.sqrt(e.m_20238_(centre)) / reach;
            if (impact <= 0) continue;
            e.m_6469_(damageSources.m_269036_(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        return new Explosion(centre, radius);
    }

    /** Host: one game tick: time advances and every entity ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) e.tick();
        }
    }
}
