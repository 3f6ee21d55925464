// Stand-in for Minecraft 1.20.1 (see stubs/README.md): food, inventory, abilities, experience; ticks post PlayerTickEvent.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public int totalExperience;
    public int abilityUpdates;

    protected Player(Level level) { super(EntityType.PLAYER, level, 0.1, 0.0); }

    @Override protected float getEyeHeight() { return 1.62F; }

    public FoodData m_36324_() { return foodData; }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    /** Sends the abilities to the client; here it only counts. */
    public void m_6885_() { abilityUpdates++; }

    public void m_6756_(int points) { totalExperience += points; }

    /**
     * Unlike Minecraft, the stack never merges into a matching partial stack; it only takes the
     * first empty slot.
     */
    public boolean m_36356_(ItemStack stack) { return inventory.add(stack); }

    /** Throws the stack from the eyes as an item entity. */
    public @Nullable ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // No ItemTossEvent is posted and the item gets no throw velocity, unlike Forge's
        // Minecraft.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
