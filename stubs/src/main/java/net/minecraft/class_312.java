/* Stand-in for the host's Mouse (MouseHandler): the left button state while a console click runs. */
package net.minecraft;

public class class_312 {
    private boolean leftDown;

    public boolean method_1608() {
        return leftDown;
    }

    public void hostSetLeft(boolean down) {
        this.leftDown = down;
    }
}
