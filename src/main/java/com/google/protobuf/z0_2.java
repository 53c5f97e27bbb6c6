package com.google.protobuf;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Schema for messages that carry only unknown fields and extensions. Each extension is written as
 * a MessageSet item, and no other fields are read or written.
 */
final class z0_2<T> implements n1_2<T> {
    private final v1_2<?, ?> b;
    private final boolean c;
    private final s_2<?> d;
    private final v0_2 a;

    private z0_2(v1_2<?, ?> unknownFieldSchema, s_2<?> extensionSchema, v0_2 defaultInstance) {
        this.b = unknownFieldSchema;
        // Computed once from the default instance. When it is false, merge, equality, size and
        // hash all ignore the extension set.
        this.c = extensionSchema.e(defaultInstance);
        this.d = extensionSchema;
        this.a = defaultInstance;
    }

    private <UT, UB> int k(v1_2<UT, UB> unknownFieldSchema, T message) {
        return unknownFieldSchema.i(unknownFieldSchema.g(message));
    }

    private <UT, UB, ET extends w_2.b_2<ET>> void l(v1_2<UT, UB> unknownFieldSchema, s_2<ET> extensionSchema, T message, l1_2 reader, r_2 extensionRegistry) throws IOException {
        UB builder = unknownFieldSchema.f(message);
        w_2<ET> extensions = extensionSchema.d(message);
        try {
            // The loop keeps going while n reports that the field was consumed; a false result
            // ends parsing.
            do {
                // B() returns Integer.MAX_VALUE at the end of input.
                if (reader.B() == Integer.MAX_VALUE) {
                    return;
                }
            } while (n(reader, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, builder));
            return;
        } finally {
            // Unknown fields collected so far are stored on the message even if parsing throws.
            unknownFieldSchema.o(message, builder);
        }
    }

    static <T> z0_2<T> m(v1_2<?, ?> unknownFieldSchema, s_2<?> extensionSchema, v0_2 defaultInstance) {
        return new z0_2<>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    private <UT, UB, ET extends w_2.b_2<ET>> boolean n(l1_2 reader, r_2 extensionRegistry, s_2<ET> extensionSchema, w_2<ET> fieldSet, v1_2<UT, UB> unknownFieldSchema, UB builder) throws IOException {
        int tag = reader.getTag();
        // Any tag other than an item group start is treated as a plain field. Wire type 2 may be
        // an extension looked up by field number; any other wire type is skipped by J().
        if (tag != b2_2.a) {
            if (b2_2.b(tag) == 2) {
                Object extension = extensionSchema.b(extensionRegistry, this.a, b2_2.a(tag));
                if (extension != null) {
                    extensionSchema.h(reader, extension, extensionRegistry, fieldSet);
                    return true;
                }
                // A length-delimited field with no registered extension is kept as an unknown
                // field.
                return unknownFieldSchema.m(builder, reader);
            }
            return reader.J();
        }
        // Group item: a type id followed by the message bytes, in either order
        int typeId = 0;
        Object extension = null;
        j_2 messageBytes = null;
        while (reader.B() != Integer.MAX_VALUE) {
            int itemTag = reader.getTag();
            if (itemTag == b2_2.c) {
                typeId = reader.o();
                // If the type id arrives before the bytes, the extension is already known and the
                // message is parsed in place.
                extension = extensionSchema.b(extensionRegistry, this.a, typeId);
                continue;
            }
            if (itemTag == b2_2.d) {
                if (extension != null) {
                    extensionSchema.h(reader, extension, extensionRegistry, fieldSet);
                    continue;
                }
                // The bytes arrived first, or the type id is unregistered, so they are buffered
                // and resolved after the group closes.
                messageBytes = reader.G();
                continue;
            }
            if (!reader.J()) {
                break;
            }
        }
        // The group must close with the item end tag, otherwise e0_2.b() is thrown.
        if (reader.getTag() != b2_2.b) {
            throw e0_2.b();
        }
        // Bytes with no registered extension are stored under typeId, which stays 0 if no type id
        // was read.
        if (messageBytes != null) {
            if (extension != null) {
                extensionSchema.i(messageBytes, extension, extensionRegistry, fieldSet);
            } else {
                unknownFieldSchema.d(builder, typeId, messageBytes);
            }
        }
        return true;
    }

    private <UT, UB> void o(v1_2<UT, UB> unknownFieldSchema, T message, c2_2 writer) throws IOException {
        unknownFieldSchema.s(unknownFieldSchema.g(message), writer);
    }

    @Override
    public void a(T message, T other) {
        p1_2.G(this.b, message, other);
        if (this.c) {
            p1_2.E(this.d, message, other);
        }
    }

    @Override
    public void b(T message, c2_2 writer) throws IOException {
        // Only MESSAGE-type extensions are accepted. If f() or o() is true, or the type differs,
        // IllegalStateException is thrown.
        Iterator iterator = this.d.c(message).s();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            w_2.b_2 fieldDescriptor = (w_2.b_2) entry.getKey();
            if (fieldDescriptor.n() != b2_2.c_2.MESSAGE || fieldDescriptor.f() || fieldDescriptor.o()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            boolean lazy = entry instanceof h0_2.b_2;
            writer.e(fieldDescriptor.d(), lazy ? ((h0_2.b_2) entry).a().e() : entry.getValue());
        }
        // Unknown fields are written after all extension items.
        o(this.b, message, writer);
    }

    @Override
    public void c(T message) {
        this.b.j(message);
        this.d.f(message);
    }

    @Override
    public final boolean d(T message) {
        return this.d.c(message).p();
    }

    @Override
    public void e(T message, l1_2 reader, r_2 extensionRegistry) throws IOException {
        l(this.b, this.d, message, reader, extensionRegistry);
    }

    @Override
    public void f(T message, byte[] data, int position, int limit, f_2.b_2 registers) throws e0_2 {
        a0_2 generatedMessage = (a0_2) message;
        w1_2 unknownFields = generatedMessage.unknownFields;
        // The value from c() is swapped for a fresh one from j() before any field is added, so the
        // instance returned by c() is never written to.
        if (unknownFields == w1_2.c()) {
            unknownFields = w1_2.j();
            generatedMessage.unknownFields = unknownFields;
        }
        w_2 extensions = ((a0_2.c_2) message).R();
        a0_2.e_2 extension = null;
        // Each f_2.I call moves position forward and leaves the tag in registers.a.
        while (position < limit) {
            position = f_2.I(data, position, registers);
            int tag = registers.a;
            if (tag != b2_2.a) {
                if (b2_2.b(tag) == 2) {
                    extension = (a0_2.e_2) this.d.b(registers.d, this.a, b2_2.a(tag));
                    if (extension != null) {
                        position = f_2.p(i1_2.a().d(extension.b().getClass()), data, position, limit, registers);
                        extensions.x(extension.b, registers.c);
                    } else {
                        position = f_2.G(tag, data, position, limit, unknownFields, registers);
                    }
                    continue;
                }
                position = f_2.N(tag, data, position, limit, registers);
                continue;
            }
            // Group item: a type id followed by the message bytes, in either order
            int typeId = 0;
            j_2 messageBytes = null;
            while (position < limit) {
                position = f_2.I(data, position, registers);
                int itemTag = registers.a;
                // Inside a group, field 2 with wire type 0 is the type id and field 3 holds the
                // message.
                int fieldNumber = b2_2.a(itemTag);
                int wireType = b2_2.b(itemTag);
                if (fieldNumber != 2) {
                    if (fieldNumber == 3) {
                        if (extension != null) {
                            position = f_2.p(i1_2.a().d(extension.b().getClass()), data, position, limit, registers);
                            extensions.x(extension.b, registers.c);
                            continue;
                        }
                        // Field 3 with no known extension is buffered only when length-delimited.
                        // Any other wire type falls through to the end check and skip below.
                        if (wireType == 2) {
                            position = f_2.b(data, position, registers);
                            messageBytes = (j_2) registers.c;
                            continue;
                        }
                    }
                } else if (wireType == 0) {
                    position = f_2.I(data, position, registers);
                    typeId = registers.a;
                    extension = (a0_2.e_2) this.d.b(registers.d, this.a, typeId);
                    continue;
                }
                // The item end tag closes the group; any other unrecognized field is skipped by N.
                if (itemTag == b2_2.b) {
                    break;
                }
                position = f_2.N(itemTag, data, position, limit, registers);
            }
            if (messageBytes != null) {
                // Buffered bytes become an unknown field with number typeId and wire type 2.
                unknownFields.m(b2_2.c(typeId, 2), messageBytes);
            }
        }
        // Parsing must stop exactly at limit; stopping short or running past it throws e0_2.h().
        if (position != limit) {
            throw e0_2.h();
        }
    }

    @Override
    public boolean g(T message, T other) {
        // Unknown fields are compared first, and extensions only when c is set.
        if (!this.b.g(message).equals(this.b.g(other))) {
            return false;
        }
        if (this.c) {
            return this.d.c(message).equals(this.d.c(other));
        }
        return true;
    }

    @Override
    public int h(T message) {
        int unknownFieldsSerializedSize = k(this.b, message) + 0;
        return this.c ? unknownFieldsSerializedSize + this.d.c(message).j() : unknownFieldsSerializedSize;
    }

    @Override
    public T i() {
        return (T) this.a.j().m0();
    }

    @Override
    public int j(T message) {
        int hashCode = this.b.g(message).hashCode();
        // Example: an unknown-field hash of 7 and an extension hash of 2 give 7 * 53 + 2 = 373.
        return this.c ? (hashCode * 53) + this.d.c(message).hashCode() : hashCode;
    }
}
