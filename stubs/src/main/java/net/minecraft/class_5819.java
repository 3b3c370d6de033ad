/* Stand-in for the host's Random. */
package net.minecraft;

public interface class_5819 {
    /** nextInt(bound). */
    int method_43048(int bound);
    /** nextInt(). */
    int method_43054();
    /** nextDouble. */
    double method_43058();
    /** nextFloat. */
    float method_43057();
    /** nextBoolean. */
    boolean method_43056();

    /** create(). */
    static class_5819 method_43047() { return method_43049(new java.util.Random().nextLong()); }

    /** create(seed). */
    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            @Override public int method_43048(int bound) { return r.nextInt(bound); }
            @Override public int method_43054() { return r.nextInt(); }
            @Override public double method_43058() { return r.nextDouble(); }
            @Override public float method_43057() { return r.nextFloat(); }
            @Override public boolean method_43056() { return r.nextBoolean(); }
        };
    }
}
