// Stand-in for Minecraft 1.20.1 (see stubs/README.md): an item, its count, damage and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void shrink(int by) { count -= by; }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        copy.stored.putAll(stored);
        return copy;
    }

    public int m_41776_() { return m_41720_().getMaxDamage(); }

    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0; }

    public int m_41773_() { return damage; }

    public void m_41721_(int damage) { this.damage = Math.max(0, damage); }

    /** Spends durability; true when the stack reached its max damage. */
    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
        if (!m_41763_()) return false;
        // Unbreaking never spares a point here, so the full amount is always added, unlike
        // Minecraft.
        m_41721_(damage + amount);
        return damage >= m_41776_();
    }

    /** Spends durability and breaks the stack at its max damage. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Creative-mode players still wear items down in this stub, whereas Minecraft leaves their
        // items undamaged.
        if (entity.m_9236_().f_46443_ || !m_41763_()) return;
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            shrink(1);
            m_41721_(0);
        }
    }

    public void m_41663_(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    /** The stack's own enchantments (live). */
    public Map<Enchantment, Integer> getAllEnchantments() { return enchantments; }

    /** An enchanted book's stored enchantments (live). */
    public Map<Enchantment, Integer> storedEnchantments() { return stored; }

    @Override public String toString() { return getCount() + " " + m_41720_(); }
}
