/*
 * Holds one moments analytics record (a view count, a like count and a list of users who liked)
 * and converts it to and from the wire form with kotlinx.serialization. The nested serializer owns
 * one shared descriptor naming the elements "view", "like" and "liked_users". serialize writes
 * these elements in index order. deserialize reads them either in one fixed pass or through an
 * index loop, and records each element it sees in a bit mask. The decoding constructor throws a
 * missing-field error unless all three bits are set, so a value may be null but its key must
 * appear. Each user in the list is read and written by MomentsUserEntry's serializer.
 */
package app.peltedor.moments;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

public final class MomentsAnalytic {

    public static final class MomentsAnalyticSerializer implements GeneratedSerializer {

        public static final MomentsAnalyticSerializer INSTANCE = new MomentsAnalyticSerializer();

        /**
         * Built once in the static block. Indices 0, 1 and 2 used in serialize and deserialize
         * refer to the order of the addElement calls, so reordering those calls changes which
         * value lands in which field.
         */
        public static final SerialDescriptor descriptor;

        static {
            // The count 3 must equal the number of addElement calls. The false flag on each
            // element marks it as not optional, which is what the constructor's mask check
            // enforces.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.fentavio.peltedor.analytics.MomentsAnalytic", INSTANCE, 3);
            serialDescriptor.addElement("view", false);
            serialDescriptor.addElement("like", false);
            serialDescriptor.addElement("liked_users", false);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Entries follow descriptor index order, and each is wrapped as nullable, so an
            // explicit null is accepted for any of the three values.
            return new KSerializer[]
                    {/* view */ BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                            /* like */ BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                            /* users */ BuiltinSerializersKt.getNullable(new ArrayListSerializer<>(MomentsUserEntry.MomentsUserEntrySerializer.INSTANCE))};
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            MomentsAnalytic analytic = (MomentsAnalytic) value;
            // Every element is encoded through the nullable path, so a null count or list is
            // written as null rather than rejected; endStructure closes the object after element
            // 2.
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, analytic.view);
            output.encodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, analytic.like);
            output.encodeNullableSerializableElement(descriptor, 2, new ArrayListSerializer<>(MomentsUserEntry.MomentsUserEntrySerializer.INSTANCE), analytic.users);
            output.endStructure(descriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);

            Integer view = null;
            Integer like = null;
            // Typed as Object because the list decode returns a generic value; it is cast to List
            // only when the record is built.
            Object users = null;

            // Bit 0 is view, bit 1 is like, bit 2 is liked_users. Example: input with only view
            // and liked_users yields 0b101 = 5; 5 & 7 is 5, not 7, so construction throws.
            int seenFlags = 0;
            boolean decoding = true;
            // The sequential path is taken only when the decoder promises every element in
            // declared order, so no indices are read and all three bits are set unconditionally.
            if (input.decodeSequentially()) {
                // decode sequentially if possible
                view = input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, view);
                seenFlags = seenFlags | 0b1;
                like = input.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, like);
                seenFlags = seenFlags | 0b10;
                users = input.decodeNullableSerializableElement(desc, 2, new ArrayListSerializer<>(MomentsUserEntry.MomentsUserEntrySerializer.INSTANCE), users);
                seenFlags = seenFlags | 0b100;
            } else {
                while (decoding) {
                    // A repeated key decodes again and overwrites the earlier value; the previous
                    // value is passed in as the old value for that element.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        // -1 marks the end of the structure
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            view = input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, view);
                            seenFlags = seenFlags | 0b1;
                            break;
                        case 1:
                            like = input.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, like);
                            seenFlags = seenFlags | 0b10;
                            break;
                        case 2:
                            users = input.decodeNullableSerializableElement(desc, 2, new ArrayListSerializer<>(MomentsUserEntry.MomentsUserEntrySerializer.INSTANCE), users);
                            seenFlags = seenFlags | 0b100;
                            break;
                        default:
                            // Any index other than -1, 0, 1 or 2 aborts decoding instead of being
                            // skipped.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Must run after the last element is read, so the decoder can consume the end of the
            // structure.
            input.endStructure(desc);

            return new MomentsAnalytic(seenFlags, view, like, (List) users);
        }
    }

    public final Integer view;
    public Integer like;
    public final List<MomentsUserEntry> users;

    /**
     * Used by the deserializer, and the mask it receives decides whether construction succeeds.
     */
    public MomentsAnalytic(
            int seenFlags,
            Integer view,
            Integer like,
            List<MomentsUserEntry> users
    ) {
        // all three fields are required
        if (7 != (seenFlags & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFlags, 7, MomentsAnalyticSerializer.INSTANCE.getDescriptor());
        }
        this.view = view;
        this.like = like;
        this.users = users;
    }

    /**
     * Direct construction performs no presence check, so any argument may be null.
     */
    public MomentsAnalytic(
            Integer view,
            Integer like,
            List<MomentsUserEntry> users
    ) {
        this.view = view;
        this.like = like;
        this.users = users;
    }

    /**
     * Equality is null-tolerant field by field, and the list comparison relies on
     * MomentsUserEntry.equals for each element.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof MomentsAnalytic)) return false;
        MomentsAnalytic that = (MomentsAnalytic) other;

        if (!Intrinsics.areEqual(view, that.view)) return false;
        if (!Intrinsics.areEqual(like, that.like)) return false;
        if (!Intrinsics.areEqual(users, that.users)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. Combining with 31 keeps the hash consistent with equals over
        // the same three fields.
        int result = view == null ? 0 : view.hashCode();
        result = 31 * result + (like == null ? 0 : like.hashCode());
        result = 31 * result + (users == null ? 0 : users.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The list is labelled "users" here, although its wire name is "liked_users".
        return "MomentsAnalytic(view=" + view + ", like=" + like + ", users=" + users + ")";
    }
}
