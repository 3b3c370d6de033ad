/* Stand-in for the host's PlayerEntity: profile, inventory, abilities and the open menu. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> HOST_TYPE = class_1299.class_1300.<class_1657>method_5903((t, w) -> null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_5905("player");

    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    public final class_1723 field_7498;
    public class_1703 field_7512;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(HOST_TYPE, world);
        this.profile = profile;
        method_5826(profile.getId());
        this.field_7498 = new class_1723(inventory);
        this.field_7512 = field_7498;
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    @Override
    public class_1799 method_6047() { return inventory.method_7391(); }

    @Override
    public class_1799 method_6079() { return inventory.field_7544.get(0); }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    @Override
    public boolean method_6128() { return false; }

    @Override
    public float method_5751() { return method_5715() ? 1.27F : 1.62F; }
    /**
     * Drops the message; the host shows it in chat or above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {}

    public boolean method_7294() { return true; }

    /**
     * retainOwnership is ignored and no throw velocity is given, unlike the host.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + method_5751() - 0.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    /**
     * Always empty and opens nothing; the host opens the menu.
     */
    public java.util.OptionalInt method_17355(class_3908 factory) { return java.util.OptionalInt.empty(); }

    public void method_7346() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
