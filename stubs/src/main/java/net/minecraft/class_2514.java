/* Stand-in for the host's AbstractNbtNumber: numeric tags readable as any number type. */
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    public abstract Number hostNumber();
    public long method_10699() { return hostNumber().longValue(); }
    public int method_10701() { return hostNumber().intValue(); }
    public byte method_10698() { return hostNumber().byteValue(); }
    public double method_10697() { return hostNumber().doubleValue(); }

    /**
     * Number.equals makes NaN doubles equal and 0.0 unequal to -0.0, unlike the game's ==.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && hostNumber().equals(((class_2514) o).hostNumber());
    }

    @Override
    public int hashCode() { return hostNumber().hashCode(); }
}
