/* Stand-in for the host's BlockEntity: per-position data of a block, saved as NBT with its world. */
package net.minecraft;

public abstract class class_2586 {
    protected final class_2591<?> field_11864;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    protected boolean field_11865;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11864 = type;
        this.field_11867 = pos;
    }

    public class_2338 method_11016() { return field_11867; }
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { this.field_11863 = world; }
    public class_2591<?> method_11017() { return field_11864; }
    public boolean method_11015() { return field_11865; }
    public void method_11012() { field_11865 = true; }

    /**
     * Does nothing here, while the game's markDirty marks the chunk for saving and updates
     * neighbouring comparators.
     */
    public void method_5431() {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    void hostRead(class_2487 nbt) { method_11014(nbt, class_7225.class_7874.HOST); }
}
