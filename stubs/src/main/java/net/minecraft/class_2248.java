/* Stand-in for the host's Block: a block type with its state manager and default state. */
package net.minecraft;

public class class_2248 extends class_4970 implements class_2378.HostRegistered {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_2960 id;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.hostBuild();
        this.defaultState = field_10647.hostFirst();
    }

    @Override
    public void hostRegistered(class_2960 id) { if (this.id == null) this.id = id; }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { this.defaultState = state; }
    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }
    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public String method_9539() {
        class_2960 rid = class_7923.field_41175.method_10221(this);
        return "block." + rid.method_12836() + "." + rid.method_12832().replace('/', '.');
    }

    /**
     * Gives the bare identifier, where vanilla's Block.toString wraps it as Block{identifier}.
     */
    @Override
    public String toString() {
        class_2960 rid = class_7923.field_41175.method_10221(this);
        return rid == null || (rid.method_12832().equals("air") && this != class_2246.field_10124) ? super.toString() : rid.toString();
    }
}
