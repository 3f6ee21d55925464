/*
 * Declares the mod's custom enchantments and queues each one for the Forge enchantment registry
 * under the enchexp namespace, paired with a handler and the hooks that should trigger it. Every
 * enchantment field's initializer calls reg. reg hands a construction lambda to the
 * DeferredRegister, records a Pending binding and adds the id to ENABLED; no enchantment is built
 * until the registry event runs those lambdas. register attaches the deferred register to the mod
 * event bus. bindHandlers must run after registration, so that it can resolve each RegistryObject,
 * pass it to EnchantDispatcher.bind and fill ALL. The query methods then either read ALL or look
 * up each id in ENABLED in the live registry.
 */
package com.brivabex.enchexp.registry;

import com.brivabex.enchexp.EnchantExpansion;
import com.brivabex.enchexp.engine.EnchantDispatcher;
import com.brivabex.enchexp.engine.EnchantHandler;
import com.brivabex.enchexp.engine.EnchantHook;
import com.brivabex.enchexp.handler.ChainMiningHandler;
import com.brivabex.enchexp.handler.CombatHandlers;
import com.brivabex.enchexp.handler.CurseHandlers;
import com.brivabex.enchexp.handler.OverpoweredHandlers;
import com.brivabex.enchexp.handler.TacticalHandlers;
import com.brivabex.enchexp.handler.ToolHandlers;
import com.brivabex.enchexp.handler.UnbreakableHandler;
import com.brivabex.enchexp.handler.UtilityHandlers;
import com.brivabex.enchexp.handler.WeaponMasteryHandlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers every custom enchantment and binds its handler + hooks.
 */
public final class ModEnchantments {
	/**
	 * The namespace "enchexp" must match the one used to build ResourceLocations in bindHandlers
	 * and allEnchantments; otherwise those lookups would report every id missing and return an
	 * empty list.
	 */
	public static final DeferredRegister<Enchantment> ENCHANTMENTS =
			DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "enchexp");

	/**
	 * Filled only by bindHandlers, in PENDING order (that is, declaration order), with entries
	 * whose registry value is a ModEnchantment. It stays empty until that call.
	 */
	private static final List<ModEnchantment> ALL = new ArrayList<>();
	/**
	 * Keyed by registry path. Only reg writes to it, and always with TRUE, so its key set serves
	 * as the list of every declared id. As a HashMap, its iteration order is unrelated to
	 * declaration order, and passing the same id twice would leave a single key.
	 */
	private static final Map<String, Boolean> ENABLED = new HashMap<>();

	/**
	 * Holds one binding per reg call, recorded during class initialization and consumed and
	 * cleared by bindHandlers.
	 */
	private static final List<Pending> PENDING = new ArrayList<>();

	// Lazy supplier over a registry object, so it is only resolved when the enchantment is built.
	private static Supplier<Enchantment> of(RegistryObject<Enchantment> ro) {
		// A bound method reference evaluates ro when it is created, so ro must be non-null at this
		// point. It is, because every call sits inside a factory lambda that runs after the
		// referenced static field has been assigned. The get call itself waits until the supplier
		// is invoked.
		return ro::get;
	}

	// Supplier over an already existing vanilla enchantment.
	private static Supplier<Enchantment> of(Enchantment vanilla) {
		// The value is captured when of is called, which happens inside a factory lambda at
		// registry time, not during class initialization.
		return () -> vanilla;
	}

	// Shared slot arrays — treated as immutable.
	private static final EquipmentSlot[] BOTH_HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
	/**
	 * Shared by many weapon, digger and curse entries below, so every one of them receives this
	 * same array instance.
	 */
	private static final EquipmentSlot[] MAIN_HAND = {EquipmentSlot.MAINHAND};
	private static final EquipmentSlot[] CHEST = {EquipmentSlot.CHEST};
	private static final EquipmentSlot[] FEET = {EquipmentSlot.FEET};
	/**
	 * Holds all four armor slots. Most ARMOR-category entries use it rather than a per-piece
	 * array.
	 */
	private static final EquipmentSlot[] ANY_ARMOR =
			{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
	/**
	 * Combines the four armor slots with both hands. Only the BREAKABLE-category entries
	 * UNBREAKABLE and DURABLE use it.
	 */
	private static final EquipmentSlot[] EVERYTHING = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
			EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};

	/**
	 * The class only holds static registrations and queries, so it is never instantiated.
	 */
	private ModEnchantments() {
	}

	// ---------------------------------------------------------------------
	// Combat
	// ---------------------------------------------------------------------
	public static final RegistryObject<Enchantment> UNBREAKABLE = reg("unbreakable",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BREAKABLE, EVERYTHING, 1, 20, 0, 65, 0, false, false, of(Enchantments.f_44986_)), UnbreakableHandler.INSTANCE, EnchantHook.DURABILITY);

	/**
	 * Each reg call returns at once with an unresolved RegistryObject. The lambda that builds the
	 * ModEnchantment runs only when the enchantment registry fires, and the tie between the
	 * handler and ATTACK_HIT is made later in bindHandlers.
	 */
	public static final RegistryObject<Enchantment> LIFESTEAL = reg("lifesteal",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 15, 12, 45, 25, false, false), CombatHandlers.LIFESTEAL, EnchantHook.ATTACK_HIT);
	/**
	 * Passes LIFESTEAL's RegistryObject, not its value, so this supplier yields LIFESTEAL's
	 * enchantment only when invoked, after both are registered.
	 */
	public static final RegistryObject<Enchantment> EXECUTION = reg("execution",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 15, 60, 30, false, false, of(ModEnchantments.LIFESTEAL)), CombatHandlers.EXECUTION, EnchantHook.ATTACK_MELEE);
	/**
	 * Bound to DAMAGE_CALC rather than ATTACK_HIT. COMBO_STRIKE, BLOOD_FURY, OVERKILL, BERSERK,
	 * SOUL_HARVEST and LAST_STAND share this hook.
	 */
	public static final RegistryObject<Enchantment> ARMOR_PIERCE = reg("armor_pierce",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 4, 10, 10, 40, 20, false, false), CombatHandlers.ARMOR_PIERCE, EnchantHook.DAMAGE_CALC);
	/**
	 * The vanilla reference is read inside the lambda, so it is fetched at registry time, together
	 * with the construction.
	 */
	public static final RegistryObject<Enchantment> GREATER_SWEEP = reg("greater_sweep",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 12, 12, 40, 22, false, false, of(Enchantments.f_44983_)), CombatHandlers.GREATER_SWEEP, EnchantHook.ATTACK_HIT);
	public static final RegistryObject<Enchantment> COMBO_STRIKE = reg("combo_strike",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 18, 12, 45, 25, false, false), CombatHandlers.COMBO_STRIKE, EnchantHook.DAMAGE_CALC);
	public static final RegistryObject<Enchantment> BLOOD_FURY = reg("blood_fury",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 14, 50, 26, false, false), CombatHandlers.BLOOD_FURY, EnchantHook.DAMAGE_CALC);

	/**
	 * Shares the ARMOR_CHEST category, the CHEST array and the same vanilla supplier with
	 * RETRIBUTION, but is bound to a different handler.
	 */
	public static final RegistryObject<Enchantment> THORNED_RETORT = reg("thorned_retort",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR_CHEST, CHEST, 3, 12, 12, 40, 22, false, false, of(Enchantments.f_44972_)), CombatHandlers.THORNED_RETORT, EnchantHook.HURT_SELF);
	/**
	 * Passes two hooks. The varargs array carries both into Pending, and bindHandlers hands that
	 * one array to the dispatcher, binding this handler for both hooks in a single call.
	 */
	public static final RegistryObject<Enchantment> BULWARK = reg("bulwark",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 4, 10, 10, 40, 20, false, false), CombatHandlers.BULWARK, EnchantHook.HURT_SELF, EnchantHook.ITEM_TICK);

	/**
	 * The slot array here is created inline rather than taken from a shared constant, so this
	 * entry gets its own one-element LEGS array.
	 */
	public static final RegistryObject<Enchantment> SWIFTNESS = reg("swiftness",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_LEGS, new EquipmentSlot[]{EquipmentSlot.LEGS}, 3, 5, 8, 25, 14, false, false), CombatHandlers.SWIFTNESS, EnchantHook.ITEM_TICK);
	/**
	 * Uses the same vanilla supplier as TIDAL_SHIELD, but is restricted to the head slot, whereas
	 * TIDAL_SHIELD accepts any armor piece.
	 */
	public static final RegistryObject<Enchantment> DEEP_DIVE = reg("deep_dive",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}, 3, 10, 10, 35, 20, false, false, of(Enchantments.f_44970_)), CombatHandlers.DEEP_DIVE, EnchantHook.ITEM_TICK);
	/**
	 * Like NIGHT_OWL and CURSE_BLIND, this entry builds its own inline HEAD array instead of
	 * sharing one.
	 */
	public static final RegistryObject<Enchantment> EAGLE_EYE = reg("eagle_eye",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}, 2, 8, 10, 30, 18, false, false), CombatHandlers.EAGLE_EYE, EnchantHook.ITEM_TICK);
	/**
	 * One of three entries on JUMP_FALL, together with WIND_WALKER and CURSE_HEAVY_FOOT.
	 */
	public static final RegistryObject<Enchantment> FEATHER_LANDING = reg("feather_landing",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_FEET, FEET, 3, 5, 8, 25, 14, false, false, of(Enchantments.f_44967_)), CombatHandlers.FEATHER_LANDING, EnchantHook.JUMP_FALL);

	// Tools
	public static final RegistryObject<Enchantment> CHAIN_MINING = reg("chain_mining",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 14, 50, 26, false, false), ChainMiningHandler.INSTANCE, EnchantHook.BLOCK_BREAK);
	/**
	 * REFINEMENT, VEIN_SENSE and RICH_VEIN all pass the same vanilla supplier,
	 * of(Enchantments.f_44987_).
	 */
	public static final RegistryObject<Enchantment> REFINEMENT = reg("refinement",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 15, 12, 45, 25, false, false, of(Enchantments.f_44987_)), ToolHandlers.REFINEMENT, EnchantHook.BLOCK_BREAK);
	/**
	 * AUTO_SMELT, CHAIN_MINING, REFINEMENT, PROSPECTOR, GREEN_THUMB, EXCAVATOR, MINERS_RHYTHM,
	 * TERRAFORM, EXCAVATION, PROSPECTING_BOOM, MAGNETISM and CURSE_EMPTINESS all use the
	 * BLOCK_BREAK hook, so a single block break can reach several of their handlers.
	 */
	public static final RegistryObject<Enchantment> AUTO_SMELT = reg("auto_smelt",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 1, 20, 0, 60, 0, false, false, of(Enchantments.f_44985_)), ToolHandlers.AUTO_SMELT, EnchantHook.BLOCK_BREAK);
	/**
	 * Matches UNBREAKABLE in category, slots, hook and vanilla supplier, and differs only in
	 * handler and numeric arguments.
	 */
	public static final RegistryObject<Enchantment> DURABLE = reg("durable",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.BREAKABLE, EVERYTHING, 3, 5, 8, 25, 14, false, false, of(Enchantments.f_44986_)), ToolHandlers.DURABLE, EnchantHook.DURABILITY);

	// Ranged
	public static final RegistryObject<Enchantment> HUNTERS_MARK = reg("hunters_mark",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 18, 12, 45, 25, false, false), CombatHandlers.HUNTERS_MARK, EnchantHook.ARROW_HIT);
	/**
	 * Bound to ARROW_FIRE, which only this entry and RAIN_OF_ARROWS use; the other bow and
	 * crossbow entries listen on ARROW_HIT.
	 */
	public static final RegistryObject<Enchantment> BARRAGE = reg("barrage",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 20, 14, 50, 26, false, false, of(Enchantments.f_44959_)), CombatHandlers.BARRAGE, EnchantHook.ARROW_FIRE);

	// Magic / utility
	public static final RegistryObject<Enchantment> GLUTTONY = reg("gluttony",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 15, 60, 30, false, false), CombatHandlers.GLUTTONY, EnchantHook.KILL_ENTITY);
	/**
	 * Passes true for both trailing booleans, whereas every entry in the curse section below
	 * passes false and then true.
	 */
	public static final RegistryObject<Enchantment> CURSE_OF_BINDING_PLUS = reg("curse_of_binding_plus",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 30, 0, 60, 0, true, true, of(Enchantments.f_44975_)), CombatHandlers.CURSE_OF_BINDING_PLUS, EnchantHook.ITEM_TICK);

	// Ranged — volley enhancements
	public static final RegistryObject<Enchantment> VOLLEY_MASTER = reg("volley_master",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 18, 12, 45, 25, false, false, of(Enchantments.f_44988_)), UtilityHandlers.VOLLEY_MASTER, EnchantHook.ARROW_HIT);
	/**
	 * Later used as the supplier target of DEADEYE through of(ModEnchantments.PIERCING_SHOT).
	 */
	public static final RegistryObject<Enchantment> PIERCING_SHOT = reg("piercing_shot",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 20, 14, 50, 26, false, false, of(Enchantments.f_44961_)), UtilityHandlers.PIERCING_SHOT, EnchantHook.ARROW_HIT);
	/**
	 * Is one of the BOW entries that take BOTH_HANDS rather than MAIN_HAND.
	 */
	public static final RegistryObject<Enchantment> FLAME_TRAIL = reg("flame_trail",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BOW, BOTH_HANDS, 3, 12, 12, 40, 22, false, false, of(Enchantments.f_44990_)), UtilityHandlers.FLAME_TRAIL, EnchantHook.ARROW_HIT);

	// Magic defense / arcane
	public static final RegistryObject<Enchantment> ARCANE_FOCUS = reg("arcane_focus",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 18, 12, 45, 25, false, false), UtilityHandlers.ARCANE_FOCUS, EnchantHook.HURT_SELF);
	/**
	 * Shares its category, slots and HURT_SELF hook with ARCANE_FOCUS, and differs in handler and
	 * numbers.
	 */
	public static final RegistryObject<Enchantment> SPELL_SHIELD = reg("spell_shield",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 4, 10, 10, 40, 20, false, false), UtilityHandlers.SPELL_SHIELD, EnchantHook.HURT_SELF);

	// Mining / utility
	public static final RegistryObject<Enchantment> PROSPECTOR = reg("prospector",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 15, 12, 45, 25, false, false), UtilityHandlers.PROSPECTOR, EnchantHook.BLOCK_BREAK);
	/**
	 * Shares the FEET array and the JUMP_FALL hook with FEATHER_LANDING, but passes no supplier.
	 */
	public static final RegistryObject<Enchantment> WIND_WALKER = reg("wind_walker",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_FEET, FEET, 3, 8, 10, 30, 18, false, false), UtilityHandlers.WIND_WALKER, EnchantHook.JUMP_FALL);
	/**
	 * Builds its own one-element HEAD array inline.
	 */
	public static final RegistryObject<Enchantment> NIGHT_OWL = reg("night_owl",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}, 2, 8, 10, 30, 18, false, false), UtilityHandlers.NIGHT_OWL, EnchantHook.ITEM_TICK);
	/**
	 * Is an ITEM_TICK entry, so its handler is tied to the per-tick hook rather than to a damage
	 * event.
	 */
	public static final RegistryObject<Enchantment> TIDAL_SHIELD = reg("tidal_shield",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 10, 10, 35, 20, false, false, of(Enchantments.f_44970_)), UtilityHandlers.TIDAL_SHIELD, EnchantHook.ITEM_TICK);
	/**
	 * Uses the shared FEET array and an ITEM_TICK hook, as FLIGHT and CURSE_BURDEN do.
	 */
	public static final RegistryObject<Enchantment> LAVA_WALKER = reg("lava_walker",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_FEET, FEET, 2, 20, 14, 50, 26, false, false, of(Enchantments.f_44974_)), UtilityHandlers.LAVA_WALKER, EnchantHook.ITEM_TICK);
	/**
	 * Bound to BLOCK_DROP, which only this entry, RICH_VEIN and GREED use; the other digger
	 * entries use BLOCK_BREAK.
	 */
	public static final RegistryObject<Enchantment> VEIN_SENSE = reg("vein_sense",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 17, 12, 48, 25, false, false, of(Enchantments.f_44987_)), UtilityHandlers.VEIN_SENSE, EnchantHook.BLOCK_DROP);
	/**
	 * The only DIGGER-category entry that takes BOTH_HANDS; every other digger entry in this class
	 * passes MAIN_HAND.
	 */
	public static final RegistryObject<Enchantment> GREEN_THUMB = reg("green_thumb",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, BOTH_HANDS, 3, 5, 8, 25, 14, false, false), UtilityHandlers.GREEN_THUMB, EnchantHook.BLOCK_BREAK);
	/**
	 * References CHAIN_MINING's RegistryObject. CHAIN_MINING is declared earlier, so the field is
	 * already assigned by the time this lambda can run.
	 */
	public static final RegistryObject<Enchantment> EXCAVATOR = reg("excavator",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 14, 50, 26, false, false, of(ModEnchantments.CHAIN_MINING)), UtilityHandlers.EXCAVATOR, EnchantHook.BLOCK_BREAK);

	// Survivability
	public static final RegistryObject<Enchantment> SECOND_WIND = reg("second_wind",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 14, 50, 26, false, false), UtilityHandlers.SECOND_WIND, EnchantHook.HURT_SELF);
	/**
	 * Is one of the many HURT_SELF users among the armor entries. These are bound independently,
	 * so one hurt event can reach several of their handlers.
	 */
	public static final RegistryObject<Enchantment> GUARDIAN_ANGEL = reg("guardian_angel",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 15, 60, 30, false, false), UtilityHandlers.GUARDIAN_ANGEL, EnchantHook.HURT_SELF);

	// Combat
	public static final RegistryObject<Enchantment> SHOCKWAVE = reg("shockwave",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 14, 50, 26, false, false), TacticalHandlers.SHOCKWAVE, EnchantHook.ATTACK_HIT);
	/**
	 * Uses KILL_ENTITY, as GLUTTONY, BATTLE_TRANCE, SOUL_HARVEST and CURSE_BLOOD_DEBT do.
	 */
	public static final RegistryObject<Enchantment> BLOODLUST = reg("bloodlust",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 18, 12, 45, 25, false, false), TacticalHandlers.BLOODLUST, EnchantHook.KILL_ENTITY);
	/**
	 * Repeats THORNED_RETORT's category, slots and vanilla supplier, with a different handler.
	 */
	public static final RegistryObject<Enchantment> RETRIBUTION = reg("retribution",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR_CHEST, CHEST, 3, 15, 12, 45, 25, false, false, of(Enchantments.f_44972_)), TacticalHandlers.RETRIBUTION, EnchantHook.HURT_SELF);
	/**
	 * Bound to ATTACK_HIT alongside SHOCKWAVE from the same handler class.
	 */
	public static final RegistryObject<Enchantment> STAGGER = reg("stagger",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 12, 12, 40, 22, false, false), TacticalHandlers.STAGGER, EnchantHook.ATTACK_HIT);

	// Defensive
	public static final RegistryObject<Enchantment> UNDYING = reg("undying",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 2, 20, 20, 80, 40, false, false), TacticalHandlers.UNDYING, EnchantHook.HURT_SELF);
	/**
	 * ITEM_TICK entries such as this one are bound the same way as the event hooks; only the hook
	 * value differs.
	 */
	public static final RegistryObject<Enchantment> VITALITY = reg("vitality",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 12, 12, 40, 22, false, false), TacticalHandlers.VITALITY, EnchantHook.ITEM_TICK);
	/**
	 * Is the only COMMON-rarity entry in the defensive group here.
	 */
	public static final RegistryObject<Enchantment> SATIATION = reg("satiation",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 5, 8, 25, 14, false, false), TacticalHandlers.SATIATION, EnchantHook.ITEM_TICK);
	/**
	 * The only entry bound to XP_GAIN.
	 */
	public static final RegistryObject<Enchantment> FOCUS = reg("focus",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 5, 8, 25, 14, false, false), TacticalHandlers.FOCUS, EnchantHook.XP_GAIN);

	/**
	 * Uses KILL_ENTITY on a MAIN_HAND weapon, like BLOODLUST.
	 */
	public static final RegistryObject<Enchantment> BATTLE_TRANCE = reg("battle_trance",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 15, 12, 45, 25, false, false), TacticalHandlers.BATTLE_TRANCE, EnchantHook.KILL_ENTITY);
	/**
	 * Uses the ANY_ARMOR slots and the HURT_SELF hook, like most of the defensive group.
	 */
	public static final RegistryObject<Enchantment> AEGIS = reg("aegis",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 18, 14, 48, 26, false, false), TacticalHandlers.AEGIS, EnchantHook.HURT_SELF);

	/**
	 * Uses BLOCK_BREAK with a main-hand digger, like most tool entries.
	 */
	public static final RegistryObject<Enchantment> MINERS_RHYTHM = reg("miners_rhythm",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 12, 12, 40, 22, false, false), TacticalHandlers.MINERS_RHYTHM, EnchantHook.BLOCK_BREAK);
	/**
	 * Shares the vanilla supplier with REFINEMENT and VEIN_SENSE, and the BLOCK_DROP hook with
	 * VEIN_SENSE.
	 */
	public static final RegistryObject<Enchantment> RICH_VEIN = reg("rich_vein",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 18, 12, 45, 25, false, false, of(Enchantments.f_44987_)), TacticalHandlers.RICH_VEIN, EnchantHook.BLOCK_DROP);
	/**
	 * A COMMON-rarity digger entry bound to BLOCK_BREAK.
	 */
	public static final RegistryObject<Enchantment> TERRAFORM = reg("terraform",
			() -> new ModEnchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 5, 8, 25, 14, false, false), TacticalHandlers.TERRAFORM, EnchantHook.BLOCK_BREAK);
	/**
	 * Shares the vanilla supplier with VOLLEY_MASTER; both are bow entries on ARROW_HIT.
	 */
	public static final RegistryObject<Enchantment> SNIPER = reg("sniper",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 18, 12, 45, 25, false, false, of(Enchantments.f_44988_)), TacticalHandlers.SNIPER, EnchantHook.ARROW_HIT);
	/**
	 * Is the ITEM_TICK user in the last block of armor entries.
	 */
	public static final RegistryObject<Enchantment> WARDING = reg("warding",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 14, 50, 26, false, false), TacticalHandlers.WARDING, EnchantHook.ITEM_TICK);

	// === Weapon mastery ============================================================

	public static final Predicate<ItemStack> IS_AXE =
			stack -> stack.m_41720_() instanceof AxeItem;

	/**
	 * The cast decides which constructor overload the null binds to, so this call takes the same
	 * form that CLEAVING_MOMENTUM uses with IS_AXE, with null in the predicate position.
	 */
	public static final RegistryObject<Enchantment> BLADE_MASTERY = reg("blade_mastery",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 1, 20, 0, 80, 0, false, false, (Predicate<ItemStack>) null, of(Enchantments.f_44977_)),
			WeaponMasteryHandlers.BLADE_MASTERY, EnchantHook.ATTACK_HIT);
	/**
	 * DIGGER category, yet bound to ATTACK_HIT. IS_AXE is read only when the lambda runs, and it
	 * additionally tests whether the value m_41720_ returns for a stack is an AxeItem.
	 */
	public static final RegistryObject<Enchantment> CLEAVING_MOMENTUM = reg("cleaving_momentum",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER,
					MAIN_HAND, 1, 20, 0, 80, 0, false, false, IS_AXE, of(ModEnchantments.SHOCKWAVE)),
			WeaponMasteryHandlers.CLEAVING_MOMENTUM, EnchantHook.ATTACK_HIT);
	/**
	 * The only TRIDENT-category entry. It passes BOTH_HANDS and a null predicate.
	 */
	public static final RegistryObject<Enchantment> TIDAL_JUDGMENT = reg("tidal_judgment",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.TRIDENT,
					BOTH_HANDS, 1, 20, 0, 80, 0, false, false, (Predicate<ItemStack>) null, of(Enchantments.f_44958_)),
			WeaponMasteryHandlers.TIDAL_JUDGMENT, EnchantHook.ATTACK_HIT);
	/**
	 * Links to PIERCING_SHOT through its RegistryObject, which is resolved only when the supplier
	 * is invoked.
	 */
	public static final RegistryObject<Enchantment> DEADEYE = reg("deadeye",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BOW,
					BOTH_HANDS, 1, 20, 0, 80, 0, false, false, (Predicate<ItemStack>) null, of(ModEnchantments.PIERCING_SHOT)),
			WeaponMasteryHandlers.DEADEYE, EnchantHook.ARROW_HIT);
	/**
	 * The only CROSSBOW-category entry. Its supplier points to BARRAGE, which is itself a
	 * BOW-category enchantment.
	 */
	public static final RegistryObject<Enchantment> OVERCHARGE = reg("overcharge",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.CROSSBOW,
					BOTH_HANDS, 1, 20, 0, 80, 0, false, false, (Predicate<ItemStack>) null, of(ModEnchantments.BARRAGE)),
			WeaponMasteryHandlers.OVERCHARGE, EnchantHook.ARROW_HIT);

	// === Overpowered ===============================================================

	// Combat capstones
	public static final RegistryObject<Enchantment> ANNIHILATION = reg("annihilation",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.ANNIHILATION, EnchantHook.ATTACK_HIT);
	/**
	 * The overpowered weapon entries all pass the same numeric tail (3, 20, 10, 90, 20) and differ
	 * in rarity, handler and hook.
	 */
	public static final RegistryObject<Enchantment> OVERKILL = reg("overkill",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.OVERKILL, EnchantHook.DAMAGE_CALC);
	/**
	 * BERSERK and OVERKILL share DAMAGE_CALC but are separate handlers in OverpoweredHandlers.
	 */
	public static final RegistryObject<Enchantment> BERSERK = reg("berserk",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.BERSERK, EnchantHook.DAMAGE_CALC);
	/**
	 * Passes two hooks, KILL_ENTITY and DAMAGE_CALC. Both reach the dispatcher in one bind call,
	 * mapped to the same handler.
	 */
	public static final RegistryObject<Enchantment> SOUL_HARVEST = reg("soul_harvest",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.SOUL_HARVEST, EnchantHook.KILL_ENTITY, EnchantHook.DAMAGE_CALC);
	/**
	 * Uses ATTACK_HIT, like ANNIHILATION and THUNDEROUS.
	 */
	public static final RegistryObject<Enchantment> VOID_EDGE = reg("void_edge",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.VOID_EDGE, EnchantHook.ATTACK_HIT);
	/**
	 * Among the ATTACK_HIT users from OverpoweredHandlers.
	 */
	public static final RegistryObject<Enchantment> THUNDEROUS = reg("thunderous",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
					MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.THUNDEROUS, EnchantHook.ATTACK_HIT);

	// Defense capstones
	public static final RegistryObject<Enchantment> IMMORTAL = reg("immortal",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 4, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.IMMORTAL, EnchantHook.HURT_SELF);
	/**
	 * The defense capstones vary only the fourth number (4, 3, 2 here) and their handler.
	 */
	public static final RegistryObject<Enchantment> DAMAGE_CAP = reg("damage_cap",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.DAMAGE_CAP, EnchantHook.HURT_SELF);
	/**
	 * Passes 2 in the same position where IMMORTAL passes 4.
	 */
	public static final RegistryObject<Enchantment> PHOENIX = reg("phoenix",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 2, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.PHOENIX, EnchantHook.HURT_SELF);
	/**
	 * Uses RARE rarity, unlike the VERY_RARE defense entries around it.
	 */
	public static final RegistryObject<Enchantment> BLINK = reg("blink",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.BLINK, EnchantHook.HURT_SELF);
	/**
	 * The only capstone restricted to the chest slot.
	 */
	public static final RegistryObject<Enchantment> REBOUND = reg("rebound",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, CHEST, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.REBOUND, EnchantHook.HURT_SELF);

	// Mining capstones
	public static final RegistryObject<Enchantment> GREED = reg("greed",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.GREED, EnchantHook.BLOCK_DROP);
	/**
	 * EXCAVATION and EXCAVATOR are distinct ids with distinct handlers. Both bind to BLOCK_BREAK,
	 * so either can trigger on the same break.
	 */
	public static final RegistryObject<Enchantment> EXCAVATION = reg("excavation",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.EXCAVATION, EnchantHook.BLOCK_BREAK);
	/**
	 * A BLOCK_BREAK entry from OverpoweredHandlers.
	 */
	public static final RegistryObject<Enchantment> PROSPECTING_BOOM = reg("prospecting_boom",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.PROSPECTING_BOOM, EnchantHook.BLOCK_BREAK);
	/**
	 * The only UNCOMMON entry among the mining capstones.
	 */
	public static final RegistryObject<Enchantment> MAGNETISM = reg("magnetism",
			() -> new ModEnchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.MAGNETISM, EnchantHook.BLOCK_BREAK);

	// Strange utility capstones
	public static final RegistryObject<Enchantment> TIME_WARP = reg("time_warp",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.TIME_WARP, EnchantHook.ITEM_TICK);
	/**
	 * Passes 1 in the fourth position, unlike the 3 passed by the other strange-utility capstones.
	 */
	public static final RegistryObject<Enchantment> FLIGHT = reg("flight",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_FEET, FEET, 1, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.FLIGHT, EnchantHook.ITEM_TICK);

	// Ranged capstones
	public static final RegistryObject<Enchantment> RAIN_OF_ARROWS = reg("rain_of_arrows",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.RAIN_OF_ARROWS, EnchantHook.ARROW_FIRE);
	/**
	 * Bound to ARROW_HIT, while RAIN_OF_ARROWS just above uses ARROW_FIRE.
	 */
	public static final RegistryObject<Enchantment> METEOR = reg("meteor",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, BOTH_HANDS, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.METEOR, EnchantHook.ARROW_HIT);

	// Magic capstones
	public static final RegistryObject<Enchantment> CHAIN_LIGHTNING = reg("chain_lightning",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.CHAIN_LIGHTNING, EnchantHook.ATTACK_HIT);
	/**
	 * Shares ATTACK_HIT with the other OverpoweredHandlers weapon entries, but is registered under
	 * its own id, shockwave_nova, distinct from shockwave.
	 */
	public static final RegistryObject<Enchantment> SHOCKWAVE_NOVA = reg("shockwave_nova",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.SHOCKWAVE_NOVA, EnchantHook.ATTACK_HIT);
	/**
	 * Uses the ITEM_TICK hook with the ANY_ARMOR slots.
	 */
	public static final RegistryObject<Enchantment> OVERHEAL = reg("overheal",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.OVERHEAL, EnchantHook.ITEM_TICK);
	/**
	 * The only ARMOR-category entry bound to ATTACK_HIT.
	 */
	public static final RegistryObject<Enchantment> VAMPIRIC_AURA = reg("vampiric_aura",
			() -> new ModEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.VAMPIRIC_AURA, EnchantHook.ATTACK_HIT);
	/**
	 * The only ARMOR-category entry bound to DAMAGE_CALC.
	 */
	public static final RegistryObject<Enchantment> LAST_STAND = reg("last_stand",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 3, 20, 10, 90, 20, false, false),
			OverpoweredHandlers.LAST_STAND, EnchantHook.DAMAGE_CALC);

	// === Curses (cursed, non-treasure, max level 1) ================================
	public static final RegistryObject<Enchantment> CURSE_DECAY = reg("curse_decay",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_DECAY, EnchantHook.ITEM_TICK);
	/**
	 * Every entry in this section passes false and then true for the trailing booleans, and 1, 20,
	 * 0, 60, 0 for the numbers.
	 */
	public static final RegistryObject<Enchantment> CURSE_STARVATION = reg("curse_starvation",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_STARVATION, EnchantHook.ITEM_TICK);
	/**
	 * Uses ITEM_TICK, as most curses do.
	 */
	public static final RegistryObject<Enchantment> CURSE_WEAKNESS = reg("curse_weakness",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_WEAKNESS, EnchantHook.ITEM_TICK);
	/**
	 * The curse entries share ANY_ARMOR unless noted; each is bound to its own CurseHandlers
	 * constant.
	 */
	public static final RegistryObject<Enchantment> CURSE_FRAILTY = reg("curse_frailty",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_FRAILTY, EnchantHook.ITEM_TICK);
	/**
	 * Ticked like the other armor curses.
	 */
	public static final RegistryObject<Enchantment> CURSE_FEAR = reg("curse_fear",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_FEAR, EnchantHook.ITEM_TICK);
	/**
	 * The only curse besides CURSE_HEAVY_FOOT that takes the FEET array with ARMOR_FEET.
	 */
	public static final RegistryObject<Enchantment> CURSE_BURDEN = reg("curse_burden",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_FEET, FEET, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BURDEN, EnchantHook.ITEM_TICK);
	/**
	 * An ITEM_TICK curse on any armor slot.
	 */
	public static final RegistryObject<Enchantment> CURSE_INSOMNIA = reg("curse_insomnia",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_INSOMNIA, EnchantHook.ITEM_TICK);

	/**
	 * Uses HURT_SELF rather than ITEM_TICK.
	 */
	public static final RegistryObject<Enchantment> CURSE_BLOOD_PRICE = reg("curse_blood_price",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BLOOD_PRICE, EnchantHook.HURT_SELF);
	/**
	 * The only WEAPON-category curse. It listens on KILL_ENTITY.
	 */
	public static final RegistryObject<Enchantment> CURSE_BLOOD_DEBT = reg("curse_blood_debt",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BLOOD_DEBT, EnchantHook.KILL_ENTITY);
	/**
	 * The only DIGGER-category curse. It is bound to BLOCK_BREAK.
	 */
	public static final RegistryObject<Enchantment> CURSE_EMPTINESS = reg("curse_emptiness",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_EMPTINESS, EnchantHook.BLOCK_BREAK);
	/**
	 * An ITEM_TICK curse on any armor slot.
	 */
	public static final RegistryObject<Enchantment> CURSE_VOLATILE = reg("curse_volatile",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_VOLATILE, EnchantHook.ITEM_TICK);
	/**
	 * Another ITEM_TICK curse.
	 */
	public static final RegistryObject<Enchantment> CURSE_LEECH = reg("curse_leech",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_LEECH, EnchantHook.ITEM_TICK);
	/**
	 * Uses HURT_SELF, as CURSE_BLOOD_PRICE and CURSE_CLUMSY do.
	 */
	public static final RegistryObject<Enchantment> CURSE_FRAGILE = reg("curse_fragile",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_FRAGILE, EnchantHook.HURT_SELF);
	/**
	 * The only curse on JUMP_FALL.
	 */
	public static final RegistryObject<Enchantment> CURSE_HEAVY_FOOT = reg("curse_heavy_foot",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_FEET, FEET, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_HEAVY_FOOT, EnchantHook.JUMP_FALL);
	/**
	 * A HURT_SELF curse.
	 */
	public static final RegistryObject<Enchantment> CURSE_CLUMSY = reg("curse_clumsy",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_CLUMSY, EnchantHook.HURT_SELF);
	/**
	 * Separate from CURSE_OF_BINDING_PLUS: the id, handler and trailing booleans all differ.
	 */
	public static final RegistryObject<Enchantment> CURSE_BINDING = reg("curse_binding",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BINDING, EnchantHook.ITEM_TICK);
	/**
	 * An ITEM_TICK curse on any armor slot.
	 */
	public static final RegistryObject<Enchantment> CURSE_PETRIFY = reg("curse_petrify",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_PETRIFY, EnchantHook.ITEM_TICK);
	/**
	 * Builds its own inline HEAD array instead of sharing one.
	 */
	public static final RegistryObject<Enchantment> CURSE_BLIND = reg("curse_blind",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD}, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BLIND, EnchantHook.ITEM_TICK);
	/**
	 * An ITEM_TICK curse.
	 */
	public static final RegistryObject<Enchantment> CURSE_FIRESTARTER = reg("curse_firestarter",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_FIRESTARTER, EnchantHook.ITEM_TICK);
	/**
	 * The last reg call. Once this initializer finishes, PENDING and ENABLED hold every declared
	 * entry.
	 */
	public static final RegistryObject<Enchantment> CURSE_BEACON = reg("curse_beacon",
			() -> new ModEnchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ANY_ARMOR, 1, 20, 0, 60, 0, false, true),
			CurseHandlers.CURSE_BEACON, EnchantHook.ITEM_TICK);

	// === Registration =============================================================

	private static RegistryObject<Enchantment> reg(String id, Supplier<ModEnchantment> factory,
	                                                EnchantHandler handler, EnchantHook... hooks) {
		// Only the factory is stored here, not called. DeferredRegister builds the enchantment
		// during the registry event, so the returned object cannot yield a value before then.
		RegistryObject<Enchantment> ro = ENCHANTMENTS.register(id, factory);
		// The hooks argument is the varargs array created for this call, and it travels in Pending
		// until bindHandlers.
		PENDING.add(new Pending(ro, handler, hooks));
		// The only write to ENABLED, so the map doubles as the list of declared ids for the
		// registry check and for allEnchantments.
		ENABLED.put(id, Boolean.TRUE);
		return ro;
	}

	public static void register(IEventBus modBus) {
		// Reading ENCHANTMENTS triggers class initialization, which runs every reg call above
		// first, so all entries are queued before the deferred register subscribes to the bus.
		ENCHANTMENTS.register(modBus);
		// Creative tabs are registered in the same call, so callers need only this one method for
		// both.
		ModCreativeTabs.register(modBus);
	}

	/**
	 * Binds each registered enchantment to its handler and hooks, then logs which ids are
	 * present in the enchantment registry.
	 */
	public static void bindHandlers() {
		// Iterates in reg order, so ALL ends up in declaration order, minus any entries skipped
		// here.
		for (Pending p : PENDING) {
			// isPresent is false when the registry holds nothing under this id. Such an entry is
			// logged and skipped, and never reaches the dispatcher or ALL.
			if (!p.object().isPresent()) {
				EnchantExpansion.LOGGER.error("[EnchantExpansion] enchantment missing from registry: {}", p.object().getId());
				continue;
			}
			Enchantment ench = p.object().get();
			// The handler receives the same hooks array that was given to reg, so entries with two
			// hooks, such as BULWARK and SOUL_HARVEST, are bound once for both.
			EnchantDispatcher.bind(ench, p.handler(), p.hooks());
			// A registry value that is not a ModEnchantment would still be bound above but is left
			// out of ALL.
			if (ench instanceof ModEnchantment me) ALL.add(me);
		}
		// After clearing, a second call binds nothing and adds nothing to ALL, though the registry
		// check below still runs and logs again.
		PENDING.clear();
		// The count is ALL's size, which excludes skipped entries and non-ModEnchantment values,
		// so it can be lower than the number of reg calls.
		EnchantExpansion.LOGGER.info("[EnchantExpansion] Bound {} enchantments.", ALL.size());

		// Registry completeness check — every id passed to reg must map to a registered enchantment.
		int present = 0;
		// Each missing id is appended with a leading space. For example, if ids a and b are
		// absent, the log ends "Missing: a b".
		StringBuilder missing = new StringBuilder();
		// Checks every declared id, including ones the loop above already reported as missing. The
		// order follows HashMap iteration.
		for (String id : ENABLED.keySet()) {
			// The same namespace as the DeferredRegister, so the keys line up with registered
			// names.
			ResourceLocation rl = new ResourceLocation("enchexp", id);
			if (ForgeRegistries.ENCHANTMENTS.containsKey(rl)) {
				present++;
			} else {
				missing.append(' ').append(id);
			}
		}
		// For example, with 10 ids declared and 1 absent, this logs 9/10 and the absent id. With
		// none absent, the " none" branch keeps the same spacing after the colon.
		EnchantExpansion.LOGGER.info("[EnchantExpansion] Registry check: {}/{} enchantments present. Missing:{}",
				present, ENABLED.size(), missing.length() == 0 ? " none" : missing);
	}

	/** Whether a custom enchantment is enabled (defaults true); false for any other enchantment. */
	public static boolean isEnabled(Enchantment enchantment) {
		// Only ModEnchantment instances are looked up. A null argument fails the instanceof test
		// and falls through to false.
		if (enchantment instanceof ModEnchantment me) {
			// ENABLED holds only TRUE and the default is also TRUE, so this returns true for every
			// ModEnchantment, including one whose name() has no key.
			return ENABLED.getOrDefault(me.name(), Boolean.TRUE);
		}
		return false;
	}

	public static List<ModEnchantment> all() {
		// Returns the field itself, not a copy, so the list is empty before bindHandlers runs and
		// shows its additions afterwards.
		return ALL;
	}

	/** Our non-curse enchantments. */
	public static List<Enchantment> nonCurseEnchantments() {
		// Builds a fresh list on each call from allEnchantments, which means one registry lookup
		// per declared id every time.
		List<Enchantment> out = new ArrayList<>();
		for (Enchantment enchantment : allEnchantments()) {
			// Keeps entries for which m_6589_ returns false. curseEnchantments keeps the
			// complement, so the two lists together hold exactly what allEnchantments returns.
			if (!enchantment.m_6589_()) out.add(enchantment);
		}
		return out;
	}

	/** Our curse enchantments. */
	public static List<Enchantment> curseEnchantments() {
		// A new list each call, in the same HashMap-derived order as allEnchantments.
		List<Enchantment> out = new ArrayList<>();
		for (Enchantment enchantment : allEnchantments()) {
			// Keeps the entries that the filter in nonCurseEnchantments drops.
			if (enchantment.m_6589_()) out.add(enchantment);
		}
		return out;
	}

	/** All of our enchantments that are present in the enchantment registry. */
	public static List<Enchantment> allEnchantments() {
		// Sized to the number of declared ids, which is the most entries the result can have.
		List<Enchantment> out = new ArrayList<>(ENABLED.size());
		for (String id : ENABLED.keySet()) {
			ResourceLocation rl = new ResourceLocation("enchexp", id);
			// Ids for which getValue returns null are left out. Unlike ALL, this list does not
			// depend on bindHandlers and is not limited to ModEnchantment values.
			Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(rl);
			if (ench != null) out.add(ench);
		}
		return out;
	}

	/**
	 * Carries one reg call's arguments from class initialization until bindHandlers, since the
	 * RegistryObject cannot be resolved any earlier.
	 */
	private record Pending(RegistryObject<Enchantment> object, EnchantHandler handler, EnchantHook[] hooks) {
	}
}
