/*
 * A point of interest in the world: where it is (dimension key and block-centre position), how
 * close a player must come to interact with it, what kind it is, its shown name and its review
 * status. Gyms point at one of these through their poiId.
 */
package com.renmerix.poi;

import net.minecraft.class_2487;

public record PoiRecord(String poiId, String name, PoiType poiType, String dimensionKey,
                        double x, double y, double z, double interactionRadius, NominationStatus status) {

    /** Kinds of point; the name is what the phone lists as the entry type. */
    public enum PoiType {
        GYM
    }

    public PoiRecord withName(String newName) {
        return new PoiRecord(poiId, newName, poiType, dimensionKey, x, y, z, interactionRadius, status);
    }

    public class_2487 toNbt() {
        class_2487 tag = new class_2487();
        tag.method_10582("poiId", poiId);
        tag.method_10582("name", name);
        tag.method_10582("poiType", poiType.name());
        tag.method_10582("dimension", dimensionKey);
        tag.method_10549("x", x);
        tag.method_10549("y", y);
        tag.method_10549("z", z);
        tag.method_10549("radius", interactionRadius);
        tag.method_10582("status", status.name());
        return tag;
    }

    public static PoiRecord fromNbt(class_2487 tag) {
        return new PoiRecord(
            tag.method_10558("poiId"),
            tag.method_10558("name"),
            PoiType.valueOf(tag.method_10558("poiType")),
            tag.method_10558("dimension"),
            tag.method_10574("x"),
            tag.method_10574("y"),
            tag.method_10574("z"),
            tag.method_10574("radius"),
            NominationStatus.parse(tag.method_10558("status")));
    }
}
