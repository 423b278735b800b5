/*
 * Reads, freezes and merges list-typed fields stored at a raw memory offset inside a message
 * object, through UnsafeUtil. Reads and merges replace an immutable list with a mutable copy and
 * write that copy back into the same slot, so later callers see the new list.
 */
package app.crypto;

import java.util.List;

public final class ListFieldAccessor extends FieldAccessor {
    // Swaps an immutable list for a mutable copy before handing it out.
    @Override
    public final List getList(Object message, long offset) {
        ProtobufList list = (ProtobufList) UnsafeUtil.getObject(message, offset);
        if (!list.isModifiable()) {
            int size = list.size();
            // The new capacity is twice the current size, or 10 when the list is empty; for
            // example, a 4-element list gets room for 8.
            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
            UnsafeUtil.putObject(message, offset, list);
        }
        return list;
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        ((ProtobufList) UnsafeUtil.getObject(message, offset)).makeImmutable();
    }

    @Override
    public final void mergeList(Object message, Object message1, long offset) {
        ProtobufList list = (ProtobufList) UnsafeUtil.getObject(message, offset);
        List other = (ProtobufList) UnsafeUtil.getObject(message1, offset);
        int size = list.size();
        int size1 = other.size();
        if (size > 0 && size1 > 0) {
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(size1 + size);
            }
            list.addAll(other);
        }
        // An empty target adopts the other message's list object itself. When only the other list
        // is empty, the target keeps its own list.
        if (size > 0) {
            other = list;
        }
        UnsafeUtil.putObject(message, offset, other);
    }

    public ListFieldAccessor(ListFieldAccessorToken token) {
        super(null);
    }
}
