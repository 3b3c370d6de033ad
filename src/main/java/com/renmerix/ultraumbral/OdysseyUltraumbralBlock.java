/*
 * Defines a block with a POWERED flag and a FACING direction, backed by
 * OdysseyUltraumbralBlockEntity. When the block is first placed, or when a neighbour changes,
 * updatePowered runs on the server. It stores the power reading in POWERED and passes it to the
 * block entity through setOpen. Placement takes FACING from the placement context.
 */
package com.renmerix.ultraumbral;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public final class OdysseyUltraumbralBlock extends class_2248 implements class_2343 {
    public static final class_2746 POWERED = class_2746.method_11825("powered");
    public static final class_2753 FACING = class_2741.field_12481;

    public OdysseyUltraumbralBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state starts unpowered and facing field_11035 until placement overrides
        // FACING.
        method_9590(method_9564()
                .method_11657(POWERED, false)
                .method_11657(FACING, class_2350.field_11035));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(FACING, context.method_8042());
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new OdysseyUltraumbralBlockEntity(pos, state);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 previousState, boolean notify) {
        // Runs only when the position did not already hold this block, so the block's own state
        // writes, such as toggling POWERED, do not trigger another update here.
        if (!previousState.method_27852(state.method_26204())) {
            updatePowered(world, pos, state);
        }
    }

    @Override
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        // Every neighbour change re-reads the power at this position.
        updatePowered(world, pos, state);
    }

    private void updatePowered(class_1937 world, class_2338 pos, class_2680 state) {
        // Client worlds return at once, so only the server writes the state and opens the block
        // entity.
        if (world.method_8608()) {
            return;
        }

        boolean receivingPower = world.method_49803(pos);
        // The state is written only when POWERED differs, with flag 3, so repeated calls with
        // unchanged power cause no block write.
        if (state.method_11654(POWERED) != receivingPower) {
            world.method_8652(pos, state.method_11657(POWERED, receivingPower), 3);
        }

        // setOpen is called on every run, even when POWERED was already correct. The pattern match
        // skips a position that has no such block entity.
        if (world.method_8321(pos) instanceof OdysseyUltraumbralBlockEntity blockEntity) {
            blockEntity.setOpen(receivingPower);
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties used by the constructor and by placement are registered here so the
        // state can carry them.
        builder.method_11667(POWERED, FACING);
    }
}
