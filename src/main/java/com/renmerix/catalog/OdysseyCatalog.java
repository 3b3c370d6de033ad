/*
 * The mod's item catalog: every item OdysseyItems registers, keyed by its registry id and kept in
 * registration order. Items are added after they are in the item registry, so the id is read from
 * there.
 */
package com.renmerix.catalog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class OdysseyCatalog {
	private static final Map<class_2960, class_1792> ITEMS = new LinkedHashMap<>();

	private OdysseyCatalog() {
	}

	public static void register(class_1792 item) {
		ITEMS.put(class_7923.field_41178.method_10221(item), item);
	}

	/** Items del catálogo por id, en el orden en que se registraron. */
	public static Map<class_2960, class_1792> all() {
		return Collections.unmodifiableMap(ITEMS);
	}
}
