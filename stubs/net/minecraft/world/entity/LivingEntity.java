// Stand-in for Minecraft 1.20.1 (see stubs/README.md): health, equipment, attributes, effects; hurt posts Forge events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random;
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, double movementSpeed, double armor) {
        super(type, level);
        random = RandomSource.create(level.m_213780_().nextLong());
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, 20.0));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, movementSpeed));
        attributes.put(Attributes.f_22284_, new AttributeInstance(Attributes.f_22284_, armor));
        health = m_21233_();
    }

    public @Nullable AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public int m_21230_() { return (int) Math.floor(attributes.get(Attributes.f_22284_).getValue()); }

    public final float m_21233_() { return (float) attributes.get(Attributes.MAX_HEALTH).getValue(); }

    public float m_21223_() { return health; }

    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }

    public void m_5634_(float amount) {
        // No LivingHealEvent is posted in this stub, unlike Forge, where it can change or cancel
        // the healing.
        if (health > 0.0F) m_21153_(health + amount);
    }

    public RandomSource m_217043_() { return random; }

    @Override public boolean m_6084_() { return super.m_6084_() && !dead && health > 0.0F; }

    /** Posts LivingHurtEvent, takes the event's final amount off the health, and dies at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getAmount() <= 0.0F) return false;
        // Armour, enchantment protection and absorption do not lower the amount here, and a
        // canceled hurt event still deals damage; Forge's Minecraft applies the reductions and
        // treats a canceled hurt as no damage.
        m_21153_(health - event.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    /** Posts LivingDeathEvent; then the entity dies and leaves the level. */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        // Canceling LivingDeathEvent does not save the entity here, unlike Forge; Minecraft also
        // keeps the body in the level for a death animation rather than removing it at once.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        dead = true;
        m_146870_();
    }

    /** A fall: posts LivingFallEvent, then takes ceil((distance - 3) * multiplier) as fall damage. */
    public boolean causeFallDamage(float distance, float multiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        MinecraftForge.EVENT_BUS.post(event);
        // A canceled fall event still deals damage here, and jump boost is not taken off the
        // distance as Minecraft does.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(m_269291_().fall(), damage);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS),
                m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    /** Keeps the stronger, then the longer, of an effect already there. */
    public final boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old != null && (old.getAmplifier() > instance.getAmplifier()
                || (old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration()))) {
            return false;
        }
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public @Nullable MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** One game tick: fire, effects counting down, then Forge's LivingTickEvent. */
    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance e : new ArrayList<>(effects.values())) {
            if (!e.tick()) effects.remove(e.m_19544_());
        }
        // Forge posts LivingTickEvent at the start of the tick and skips the rest when it is
        // canceled; here it comes last and canceling changes nothing.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }
}
