/*
 * Stand-in for the host's DrawContext (GuiGraphics). It draws nothing: it records text, fills, item
 * icons and texture blits at their screen positions (after the pose) so the console can print the
 * open screen. Draws outside the scissor area, or made before the menu background, are dropped;
 * back-to-back blits of one texture (a 9-slice) print as one box; a texture no loaded mod ships
 * adds a "missing texture" line.
 */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector4f;

public class class_332 {
    private final class_4587 pose = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> lines = new ArrayList<>();
    private int fills, blitLine, blitEnd = -1;
    private class_2960 blitTexture;
    private int[] blitBox;

    public class_4587 method_51448() { return pose; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (box(x1, y1, x2, y2) != null) fills++;
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] a = at(x1, y1), b = at(x2, y2);
        // The region is pushed as given, not intersected with the one below it as the host's
        // scissor stack does, so a nested region can reach past its parent.
        scissors.push(new int[]{a[0], a[1], b[0], b[1]});
    }

    /**
     * An empty stack throws NoSuchElementException here, where the host reports a scissor stack
     * underflow with an IllegalStateException.
     */
    public void method_44380() { scissors.pop(); }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        int[] b = box(x, y, x + font.method_1727(text), y + font.field_2000);
        String plain = class_327.hostStrip(text);
        if (b != null && !plain.isBlank()) lines.add("text \"" + plain + "\" @" + b[0] + "," + b[1] + String.format(" #%08X", color));
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, class_5481.hostString(text), x, y, color, shadow);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        method_25300(font, class_5481.hostString(text), centerX, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        int[] b = box(x, y, x + 16, y + 16);
        if (stack == null || stack.method_7960() || b == null) return;
        lines.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947()
                + class_5272.hostDescribe(stack) + " @" + b[0] + "," + b[1] + " " + (b[2] - b[0]) + "x" + (b[3] - b[1]));
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        int[] b = box(x, y, x + width, y + height);
        if (b == null) return;
        boolean more = blitEnd == lines.size() && texture.equals(blitTexture);
        blitBox = more ? new int[]{Math.min(blitBox[0], b[0]), Math.min(blitBox[1], b[1]), Math.max(blitBox[2], b[2]), Math.max(blitBox[3], b[3])} : b;
        String line = "blit " + texture + " @" + blitBox[0] + "," + blitBox[1] + " " + (blitBox[2] - blitBox[0]) + "x" + (blitBox[3] - blitBox[1]);
        if (more) {
            lines.set(blitLine, line);
            return;
        }
        lines.add(line);
        blitLine = lines.size() - 1;
        blitTexture = texture;
        if (class_310.method_1551().method_1531().hostMissing(texture)) lines.add("missing texture " + texture);
        blitEnd = lines.size();
    }

    public void hostLine(String line) { lines.add(line); }

    public void hostCover() {
        lines.clear();
        blitEnd = -1;
    }

    public List<String> hostLines() {
        List<String> out = new ArrayList<>(lines);
        out.add("fills: " + fills);
        return out;
    }

    private int[] at(float x, float y) {
        Vector4f v = new Vector4f(x, y, 0, 1).mul(pose.hostPose());
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    /** The corners on screen, or null when the scissor area hides the box. */
    private int[] box(int x1, int y1, int x2, int y2) {
        int[] a = at(x1, y1), b = at(x2, y2);
        int[] s = scissors.peek();
        // Only the top region is checked, and a box that overlaps it at all is kept with its full,
        // unclipped corners, where the host would draw only the part inside.
        if (s != null && !(Math.max(a[0], b[0]) > s[0] && Math.min(a[0], b[0]) < s[2] && Math.max(a[1], b[1]) > s[1] && Math.min(a[1], b[1]) < s[3])) return null;
        return new int[]{a[0], a[1], b[0], b[1]};
    }
}
