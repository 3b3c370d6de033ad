/* Stand-in for the host's Random. */
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    static class_5819 method_43047() {
        java.util.Random r = new java.util.Random();
        return r::nextInt;
    }
}
