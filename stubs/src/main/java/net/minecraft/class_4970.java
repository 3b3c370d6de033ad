/* Stand-in for the host's AbstractBlock: the overridable block behaviour hooks, and its Settings. */
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204()) && state.method_26204() instanceof class_2343) {
            world.hostRemoveBlockEntity(pos);
        }
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected boolean method_9506(class_2680 state) { return false; }
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    public static class class_2251 {
        float hardness;
        protected class_2251() {}

        public static class_2251 method_9637() { return new class_2251(); }
        /**
         * Only the hardness is kept here; the game's single-value setting sets both hardness and
         * blast resistance to the value.
         */
        public class_2251 method_9632(float value) { this.hardness = value; return this; }

    }
}
