/*
 * Declares every item as a static constant, built when this class is first loaded, before
 * register() runs. register() then puts each one into the class_7923.field_41178 registry under
 * ModIds.of(id) and also adds it to OdysseyCatalog. Lure variants share one factory, and badges
 * share one class that is told apart by its TeamId argument. RewardCapsuleItem.registerAll()
 * always runs ahead of the items listed here.
 */
package com.renmerix.catalog;

import com.renmerix.core.ModIds;
import com.renmerix.team.TeamId;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class OdysseyItems {
	/**
	 * Per item, the only settings chosen here are the number passed to method_7889 and the
	 * class_1814 constant. The phone, admin panel and active egg pass 1; contracts, incubators,
	 * eggs, radars and the raid pass pass 16; the rest pass 64.
	 */
	public static final class_1792 ODYSSEY_PHONE = new OdysseyPhoneItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903));
	public static final class_1792 ADMIN_PANEL = new AdminPanelItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));
	public static final class_1792 TEAM_CONTRACT = new TeamContractItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907));
	/**
	 * All three badges are the same TeamBadgeItem class. The team each one stands for, and its
	 * motto string, live only in the constructor arguments, so code must compare against these
	 * constants rather than check the type.
	 */
	public static final class_1792 MYSTIC_BADGE = new TeamBadgeItem(TeamId.MYSTIC, "La sabiduría y la serenidad vencen toda tempestad", new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	public static final class_1792 VALOR_BADGE = new TeamBadgeItem(TeamId.VALOR, "La fuerza y el ardor encienden la victoria", new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	public static final class_1792 INSTINCT_BADGE = new TeamBadgeItem(TeamId.INSTINCT, "Confía en tu instinto como el rayo en la tormenta", new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	public static final class_1792 ROULETTE_TICKET = new RouletteTicketItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8903));
	public static final class_1792 PURIFICATION_CRYSTAL = new PurificationCrystalItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8904));
	public static final class_1792 LURE_MODULE = new LureModuleItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	/**
	 * Each lure variant goes through lure(), so all share LURE_MODULE's settings and differ only
	 * by the string given to the two-argument constructor. That string is not the registry id:
	 * "glaciar" here is registered as "lure_glacial" below.
	 */
	public static final class_1792 LURE_GLACIAL = lure("glaciar");
	public static final class_1792 LURE_MOSSY = lure("musgoso");
	public static final class_1792 LURE_MAGNETIC = lure("magnetico");
	public static final class_1792 LURE_RAINY = lure("lluvioso");
	public static final class_1792 LURE_VOLCANIC = lure("volcanico");
	public static final class_1792 LURE_AERIAL = lure("aereo");
	public static final class_1792 LURE_MYSTIC = lure("mistico");
	public static final class_1792 LURE_SHADOW = lure("umbrio");
	public static final class_1792 LURE_COMBAT = lure("combate");
	public static final class_1792 LURE_DRACONIC = lure("draconico");
	public static final class_1792 LURE_PRIMORDIAL = lure("primordial");
	public static final class_1792 LURE_NEOFUTURE = lure("neofuturo");
	public static final class_1792 INCENSE = new IncenseItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	public static final class_1792 EGG_INCUBATOR = new EggIncubatorItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907));
	/**
	 * Same class as EGG_INCUBATOR; only the class_1814 constant differs. Telling the two apart
	 * therefore takes a reference comparison with these fields.
	 */
	public static final class_1792 SUPER_EGG_INCUBATOR = new EggIncubatorItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903));
	public static final class_1792 DORMANT_EGG = new DormantEggItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8906));
	public static final class_1792 ACTIVE_EGG = new ActiveEggItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907));
	public static final class_1792 ROCKET_RADAR = new RocketRadarItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903));
	public static final class_1792 SUPER_ROCKET_RADAR = new SuperRocketRadarItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8904));
	public static final class_1792 MYSTERY_COMPONENT = new MysteryComponentItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907));
	public static final class_1792 SUPER_MYSTERY_COMPONENT = new SuperMysteryComponentItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8903));
	public static final class_1792 RAID_PASS = new RaidPassItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903));

	private OdysseyItems() {
	}

	/**
	 * Each constant is paired with its id by hand below. A new constant with no matching line
	 * stays out of both the registry and OdysseyCatalog, even though it is still constructed.
	 */
	public static void register() {
		RewardCapsuleItem.registerAll();
		registerItem("odyssey_phone", ODYSSEY_PHONE);
		registerItem("admin_panel", ADMIN_PANEL);
		registerItem("team_contract", TEAM_CONTRACT);
		registerItem("mystic_badge", MYSTIC_BADGE);
		registerItem("valor_badge", VALOR_BADGE);
		registerItem("instinct_badge", INSTINCT_BADGE);
		registerItem("roulette_ticket", ROULETTE_TICKET);
		registerItem("purification_crystal", PURIFICATION_CRYSTAL);
		registerItem("lure_module", LURE_MODULE);
		registerItem("lure_glacial", LURE_GLACIAL);
		registerItem("lure_mossy", LURE_MOSSY);
		registerItem("lure_magnetic", LURE_MAGNETIC);
		registerItem("lure_rainy", LURE_RAINY);
		registerItem("lure_volcanic", LURE_VOLCANIC);
		registerItem("lure_aerial", LURE_AERIAL);
		registerItem("lure_mystic", LURE_MYSTIC);
		registerItem("lure_shadow", LURE_SHADOW);
		registerItem("lure_combat", LURE_COMBAT);
		registerItem("lure_draconic", LURE_DRACONIC);
		registerItem("lure_primordial", LURE_PRIMORDIAL);
		registerItem("lure_neofuture", LURE_NEOFUTURE);
		registerItem("incense", INCENSE);
		registerItem("egg_incubator", EGG_INCUBATOR);
		registerItem("super_egg_incubator", SUPER_EGG_INCUBATOR);
		registerItem("dormant_egg", DORMANT_EGG);
		registerItem("active_egg", ACTIVE_EGG);
		registerItem("rocket_radar", ROCKET_RADAR);
		registerItem("super_rocket_radar", SUPER_ROCKET_RADAR);
		registerItem("mystery_component", MYSTERY_COMPONENT);
		registerItem("super_mystery_component", SUPER_MYSTERY_COMPONENT);
		registerItem("raid_pass", RAID_PASS);
	}

	/**
	 * Registry first, then the catalog, so OdysseyCatalog sees items in the same order as the
	 * calls in register().
	 */
	private static void registerItem(String id, class_1792 item) {
		class_2378.method_10230(class_7923.field_41178, ModIds.of(id), item);
		OdysseyCatalog.register(item);
	}

	/**
	 * Same settings as LURE_MODULE (64 and field_8907); only the variant string varies.
	 */
	private static class_1792 lure(String variant) {
		return new LureModuleItem(new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907), variant);
	}
}
