/*
 * The block that marks a territorial gym. Placing it on the server registers its gym and an
 * approved POI at its position; it carries an OdysseyGymBlockEntity that keeps the gym's raid and
 * ticks its timers. Operators reach the admin panel on its gym from the phone (useFromPhone).
 */
package com.renmerix.gym;

import com.renmerix.catalog.AdminPanelItem;
import com.renmerix.core.RenmeRix;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2378;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class OdysseyGymMarkerBlock extends class_2248 implements class_2343 {
	public static OdysseyGymMarkerBlock BLOCK;
	public static class_2591<OdysseyGymBlockEntity> BLOCK_ENTITY;

	public OdysseyGymMarkerBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	/** Registers the block, its item and its block entity type under cobble_go_odyssey:gym_marker. */
	public static void register() {
		class_2960 id = class_2960.method_60655("cobble_go_odyssey", "gym_marker");
		BLOCK = class_2378.method_10230(class_7923.field_41175, id,
			new OdysseyGymMarkerBlock(class_4970.class_2251.method_9637().method_9632(5.0F)));
		class_2378.method_10230(class_7923.field_41178, id, new class_1747(BLOCK, new class_1792.class_1793()));
		BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, id,
			class_2591.class_2592.method_20528(OdysseyGymBlockEntity::new, BLOCK).method_11034(null));
	}

	/**
	 * The gym id of a marker, built from its dimension path and block position, e.g.
	 * gym_overworld_10_64_-3. The same marker always yields the same id.
	 */
	public static String gymIdAt(class_1937 level, class_2338 pos) {
		String dimension = level.method_27983().method_29177().method_12832().replace('/', '_');
		return "gym_" + dimension + "_" + pos.method_10263() + "_" + pos.method_10264() + "_" + pos.method_10260();
	}

	/** Opens the admin panel on this marker's gym (registering it first if it is not yet known). */
	public void useFromPhone(class_3222 player, class_2338 pos) {
		GymRecord gym = RenmeRix.gyms().registerMarker(player.method_51469(), pos);
		AdminPanelItem.openFor(player, gym.gymId());
	}

	@Override
	public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 previousState, boolean notify) {
		// Only a fresh placement registers; state rewrites of the same block do not.
		if (world instanceof class_3218 level && !previousState.method_27852(state.method_26204())) {
			RenmeRix.gyms().registerMarker(level, pos);
		}
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Nullable
	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new OdysseyGymBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		// Raid timers run on the server only.
		return world.method_8608() || type != BLOCK_ENTITY ? null
			: (tickerWorld, pos, tickerState, blockEntity) -> ((OdysseyGymBlockEntity) blockEntity).tick(tickerWorld);
	}
}
