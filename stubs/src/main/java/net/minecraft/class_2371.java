/* Stand-in for the host's DefaultedList: a fixed-size list whose empty entries hold a default value. */
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); }

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] a = new Object[size];
        Arrays.fill(a, defaultValue);
        return new class_2371<>((List<E>) Arrays.asList(a), defaultValue);
    }

    @Override public E get(int i) { return delegate.get(i); }
    /**
     * No null check on the element, unlike vanilla's set and add.
     */
    @Override public E set(int i, E e) { return delegate.set(i, e); }
    @Override public void add(int i, E e) { delegate.add(i, e); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }

    @Override
    public void clear() {
        if (initialElement == null) delegate.clear();
        else for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
