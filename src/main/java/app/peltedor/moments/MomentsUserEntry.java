/*
 * Represents one entry in the liked-users list, an avatar URL and a username, and converts it with
 * kotlinx.serialization under the wire names "user_avatar_url" and "username". The pattern matches
 * MomentsAnalytic: a shared descriptor, index-ordered encoding, and decoding in one pass or
 * through an index loop that fills a two-bit presence mask. The constructor rejects any mask
 * missing either bit. Unlike the analytics counts, both elements use the plain string serializer,
 * so neither may be null on the wire.
 */
package app.peltedor.moments;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

public final class MomentsUserEntry {

    public static final class MomentsUserEntrySerializer implements GeneratedSerializer {

        public static final MomentsUserEntrySerializer INSTANCE = new MomentsUserEntrySerializer();

        public static final SerialDescriptor descriptor;

        static {
            // The element count 2 must match the two addElement calls. Element indices 0 and 1 are
            // used by the encode and decode calls below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.fentavio.peltedor.analytics.MomentsUserEntry", INSTANCE, 2);
            serialDescriptor.addElement("user_avatar_url", false);
            serialDescriptor.addElement("username", false);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // These serializers are not wrapped as nullable, so a null value in the input fails
            // decoding for this entry.
            return new KSerializer[]
                    {/* user_avatar_url */ StringSerializer.INSTANCE, /* username */ StringSerializer.INSTANCE};
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            MomentsUserEntry entry = (MomentsUserEntry) value;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // encodeStringElement takes a non-null String, so both fields must be set before
            // serializing.
            output.encodeStringElement(descriptor, 0, entry.userAvatarURL);
            output.encodeStringElement(descriptor, 1, entry.username);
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

            String userAvatarURL = null;
            String username = null;

            // Bit 0 is user_avatar_url and bit 1 is username. Example: input carrying only
            // username gives 0b10 = 2; 2 & 3 is 2, not 3, so construction throws.
            int seenFlags = 0;
            boolean decoding = true;
            // Used only when the decoder guarantees both elements in declared order; both bits are
            // then set without reading indices.
            if (input.decodeSequentially()) {
                // decode sequentially if possible
                userAvatarURL = input.decodeStringElement(desc, 0);
                seenFlags = seenFlags | 0b1;
                username = input.decodeStringElement(desc, 1);
                seenFlags = seenFlags | 0b10;
            } else {
                while (decoding) {
                    // -1 ends the loop. A duplicate key overwrites the earlier string, and any
                    // index above 1 throws.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        // -1 marks the end of the structure
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            userAvatarURL = input.decodeStringElement(desc, 0);
                            seenFlags = seenFlags | 0b1;
                            break;
                        case 1:
                            username = input.decodeStringElement(desc, 1);
                            seenFlags = seenFlags | 0b10;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure only after both elements have been read.
            input.endStructure(desc);

            return new MomentsUserEntry(seenFlags, userAvatarURL, username);
        }
    }

    public final String userAvatarURL;
    public final String username;

    /**
     * This is the only constructor, so every instance passes through the presence check, including
     * those built outside the deserializer.
     */
    public MomentsUserEntry(
            int seenFlags,
            String userAvatarURL,
            String username
    ) {
        // both fields are required
        if (3 != (seenFlags & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFlags, 3, MomentsUserEntrySerializer.INSTANCE.getDescriptor());
        }
        this.userAvatarURL = userAvatarURL;
        this.username = username;
    }

    /**
     * Both strings are compared with null-tolerant equality, and other must be a MomentsUserEntry.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof MomentsUserEntry)) return false;
        MomentsUserEntry that = (MomentsUserEntry) other;

        if (!Intrinsics.areEqual(userAvatarURL, that.userAvatarURL)) return false;
        if (!Intrinsics.areEqual(username, that.username)) return false;

        return true;
    }

    /**
     * Calls hashCode on both strings directly, so this expects both fields to be non-null.
     * Decoding provides that, because it uses non-null string reads and the presence check.
     */
    @Override
    public int hashCode() {
        int result = userAvatarURL.hashCode();
        result = 31 * result + username.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MomentsUserEntry(userAvatarURL=" + userAvatarURL + ", username=" + username + ")";
    }
}
