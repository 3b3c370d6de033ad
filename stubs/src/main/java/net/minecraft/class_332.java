/*
 * Stand-in for the host's DrawContext (GuiGraphics). It draws nothing: it records text, fills, item
 * icons and texture blits at their screen positions (after the pose), so the console can print the
 * open screen. Draws wholly outside the active scissor area are dropped, as they would not show.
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
    private int fills;
    /** The last blit line, so consecutive parts of one texture (a 9-slice) print as one box. */
    private int blitLine = -1;
    private class_2960 blitTexture;
    private int[] blitBox;
    private int blitParts;
    private int blitEnd = -1;

    /** getMatrices */
    public class_4587 method_51448() {
        return pose;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        if (visible(a[0], a[1], b[0], b[1])) fills++;
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        scissors.push(new int[]{a[0], a[1], b[0], b[1]});
    }

    /** disableScissor */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawText (string); returns the x after the text */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        recordText(font, text, x, y, color);
        return x + font.method_1727(text);
    }

    /** drawText (component) */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** drawText (laid-out line) */
    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, class_5481.hostString(text), x, y, color, shadow);
    }

    /** drawTextWithShadow (string) */
    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    /** drawCenteredTextWithShadow (string) */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** drawCenteredTextWithShadow (component) */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    /** drawCenteredTextWithShadow (laid-out line) */
    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        method_25300(font, class_5481.hostString(text), centerX, y, color);
    }

    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        int[] a = at(x, y);
        int[] b = at(x + 16, y + 16);
        if (!visible(a[0], a[1], b[0], b[1])) return;
        lines.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947()
                + class_5272.hostDescribe(stack) + " @" + a[0] + "," + a[1] + " " + (b[0] - a[0]) + "x" + (b[1] - a[1]));
    }

    /** drawTexture (region of a texture stretched to the target size) */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        int[] a = at(x, y);
        int[] b = at(x + width, y + height);
        if (!visible(a[0], a[1], b[0], b[1])) return;
        if (blitEnd == lines.size() && texture.equals(blitTexture)) {
            blitBox = new int[]{Math.min(blitBox[0], a[0]), Math.min(blitBox[1], a[1]), Math.max(blitBox[2], b[0]), Math.max(blitBox[3], b[1])};
            blitParts++;
            lines.set(blitLine, "blit " + texture + " @" + blitBox[0] + "," + blitBox[1] + " "
                    + (blitBox[2] - blitBox[0]) + "x" + (blitBox[3] - blitBox[1]) + " (" + blitParts + " parts)");
            return;
        }
        lines.add("blit " + texture + " @" + a[0] + "," + a[1] + " " + (b[0] - a[0]) + "x" + (b[1] - a[1])
                + " uv " + (int) u + "," + (int) v + " " + regionWidth + "x" + regionHeight);
        blitLine = lines.size() - 1;
        blitTexture = texture;
        blitBox = new int[]{a[0], a[1], b[0], b[1]};
        blitParts = 1;
        if (class_310.method_1551().method_1531().hostMissing(texture)) lines.add("missing texture " + texture);
        blitEnd = lines.size();
    }

    /** Host: adds one printed line (a tooltip). */
    public void hostLine(String line) {
        lines.add(line);
    }

    /** Host: the recorded lines, then the number of fills. */
    public List<String> hostLines() {
        List<String> out = new ArrayList<>(lines);
        out.add("fills: " + fills);
        return out;
    }

    private void recordText(class_327 font, String text, int x, int y, int color) {
        int[] a = at(x, y);
        int[] b = at(x + font.method_1727(text), y + font.field_2000);
        if (!visible(a[0], a[1], b[0], b[1])) return;
        String plain = class_327.hostStrip(text);
        if (plain.isBlank()) return;
        lines.add("text \"" + plain + "\" @" + a[0] + "," + a[1] + String.format(" #%08X", color));
    }

    private int[] at(float x, float y) {
        Vector4f v = new Vector4f(x, y, 0, 1).mul(pose.hostPose());
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    private boolean visible(int x1, int y1, int x2, int y2) {
        if (scissors.isEmpty()) return true;
        int[] s = scissors.peek();
        return Math.max(x1, x2) > s[0] && Math.min(x1, x2) < s[2] && Math.max(y1, y2) > s[1] && Math.min(y1, y2) < s[3];
    }
}
