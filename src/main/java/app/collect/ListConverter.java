package app.collect;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers of the makeup library, on Guava's lists: immutable copies and builders, and
 * mutable lists from elements.
 */
public final class ListConverter {

    private ListConverter() {
    }

    /** Collects elements, then builds an immutable list. */
    public static final class Builder<E> {
        private final ImmutableList.Builder<E> builder = ImmutableList.builder();

        public Builder<E> add(E element) {
            builder.add(element);
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            builder.addAll(elements);
            return this;
        }

        public ImmutableList<E> build() {
            return builder.build();
        }
    }

    public static <E> Builder<E> builder() {
        return new Builder<E>();
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }

    @SafeVarargs
    public static <E> ImmutableList<E> listOf(E... elements) {
        return ImmutableList.copyOf(elements);
    }

    /** A mutable list of the given elements. */
    @SafeVarargs
    public static <E> List<E> asList(E... elements) {
        return Lists.newArrayList(elements);
    }

    public static <E> ArrayList<E> newList() {
        return new ArrayList<E>();
    }

    public static <F, T> List<T> transform(List<F> from, Function<? super F, ? extends T> function) {
        return Lists.transform(from, function);
    }
}
