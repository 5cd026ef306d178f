/*
 * Encodes and decodes the single Packet message of the push link directly with protobuf's
 * CodedInputStream and CodedOutputStream. A Builder collects the five fields, starting from proto3
 * defaults (empty strings and bytes, false, 0), and build makes a Packet whose fields are final.
 * getSerializedSize and writeTo skip the same default fields, so the computed size matches the
 * bytes written. Framing is a varint length before each message: writeDelimitedTo produces it, and
 * parseDelimitedFrom consumes it and hands exactly those bytes to parseFrom.
 */
package com.evteto.evclub.push;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Messages of the push link, written by hand in the protobuf wire format (no protoc in the build):
 * message Packet { string id = 1; string token = 2; bool encrypted = 3; bytes body = 4; int32 type = 5; }
 */
public final class PushProtos {
    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private PushProtos() {
    }

    public static final class Packet {
        private final String id;
        private final String token;
        private final boolean encrypted;
        private final ByteString body;
        private final int type;

        /**
         * The builder's fields are copied, so later setter calls on the same builder leave an
         * already built Packet unchanged.
         */
        private Packet(Builder b) {
            id = b.id;
            token = b.token;
            encrypted = b.encrypted;
            body = b.body;
            type = b.type;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getId() {
            return id;
        }

        public ByteString getBody() {
            return body;
        }

        public int getType() {
            return type;
        }

        /** Fields holding their default value are left out, as proto3 does. */
        public int getSerializedSize() {
            int size = 0;
            // Each compute call counts the tag and the value. For example, an id "ab" costs 1 tag
            // byte, 1 length byte and 2 data bytes, 4 in all.
            if (!id.isEmpty()) size += CodedOutputStream.computeStringSize(1, id);
            if (!token.isEmpty()) size += CodedOutputStream.computeStringSize(2, token);
            if (encrypted) size += CodedOutputStream.computeBoolSize(3, true);
            if (!body.isEmpty()) size += CodedOutputStream.computeBytesSize(4, body);
            // A negative type counts 10 bytes, because int32 negatives are sign-extended to 64
            // bits in a varint.
            if (type != 0) size += CodedOutputStream.computeInt32Size(5, type);
            return size;
        }

        public void writeTo(CodedOutputStream out) throws IOException {
            // This must write exactly the fields getSerializedSize counts, under the same
            // conditions, or toByteArray and the length prefix stop matching the bytes.
            if (!id.isEmpty()) out.writeString(1, id);
            if (!token.isEmpty()) out.writeString(2, token);
            if (encrypted) out.writeBool(3, true);
            if (!body.isEmpty()) out.writeBytes(4, body);
            if (type != 0) out.writeInt32(5, type);
        }

        public byte[] toByteArray() {
            // The array is sized exactly, and checkNoSpaceLeft throws if writeTo left bytes
            // unwritten, so a mismatch between size and write shows up at once.
            byte[] bytes = new byte[getSerializedSize()];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                writeTo(out);
                out.checkNoSpaceLeft();
            } catch (IOException e) {
                // An IOException while writing into an array means the array was too small; it
                // becomes an unchecked error.
                throw new IllegalStateException(e);
            }
            return bytes;
        }

        /** Writes the size as a varint, then the message. */
        public void writeDelimitedTo(OutputStream output) throws IOException {
            // A stream-backed CodedOutputStream buffers its output, so the flush below is what
            // pushes the packet's bytes to the socket.
            CodedOutputStream out = CodedOutputStream.newInstance(output);
            // For example, a 4-byte message goes out as the byte 0x04 followed by its 4 bytes.
            out.writeUInt32NoTag(getSerializedSize());
            writeTo(out);
            out.flush();
        }

        public static Packet parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            Builder b = new Builder();
            int tag;
            // readTag returns 0 at the end of the array, which ends the loop. Each tag is the
            // field number shifted left three bits, ORed with the wire type, so id arrives as tag
            // 10.
            while ((tag = in.readTag()) != 0) {
                switch (tag) {
                    case 1 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        // readStringRequireUtf8 throws on invalid UTF-8 instead of replacing bad
                        // bytes.
                        b.id = in.readStringRequireUtf8();
                        break;
                    case 2 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        b.token = in.readStringRequireUtf8();
                        break;
                    case 3 << 3 | WireFormat.WIRETYPE_VARINT:
                        b.encrypted = in.readBool();
                        break;
                    case 4 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        b.body = in.readBytes();
                        break;
                    case 5 << 3 | WireFormat.WIRETYPE_VARINT:
                        b.type = in.readInt32();
                        break;
                    default:
                        // Unknown fields, and known fields with an unexpected wire type, are
                        // skipped instead of failing the parse.
                        in.skipField(tag);
                        break;
                }
            }
            return new Packet(b);
        }

        /** Reads one size-prefixed message; null at the end of the stream before a message starts. */
        public static Packet parseDelimitedFrom(InputStream input) throws IOException {
            // The first byte is read alone to tell a clean end of stream (null) from data; once a
            // length has started, a stream that ends early throws.
            int first = input.read();
            if (first == -1) {
                return null;
            }
            // The length is a varint that continues from that first byte. A first byte 0x85
            // followed by 0x01 gives 5 + 128 = 133 bytes.
            byte[] data = new byte[CodedInputStream.readRawVarint32(first, input)];
            // readFully blocks until the whole message has arrived, so a message split across
            // several TCP reads is reassembled.
            new DataInputStream(input).readFully(data);
            return parseFrom(data);
        }

        public static final class Builder {
            private String id = "";
            private String token = "";
            private boolean encrypted;
            private ByteString body = ByteString.EMPTY;
            private int type;

            private Builder() {
            }

            /**
             * The id must not be null: it is kept as given, and serializing calls id.isEmpty on
             * it.
             */
            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            /** A null token (nobody logged in) is sent as an empty one. */
            public Builder setToken(String token) {
                this.token = token == null ? "" : token;
                return this;
            }

            public Builder setEncrypted(boolean encrypted) {
                this.encrypted = encrypted;
                return this;
            }

            /**
             * The body must not be null, for the same reason as the id: serializing calls
             * body.isEmpty.
             */
            public Builder setBody(ByteString body) {
                this.body = body;
                return this;
            }

            /**
             * 0 is the default and is left out on the wire, so a packet built with type 0 parses
             * back with type 0.
             */
            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Packet build() {
                return new Packet(this);
            }
        }
    }
}
