package com.google.protobuf;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class MessageSetWireFormatSchemaTest {
    /** As protoc-lite writes: message Bag { option message_set_wire_format = true; extensions 4 to max; } */
    static final class Bag extends GeneratedMessageLite.ExtendableMessage<Bag, Bag.Builder> {
        static final Bag DEFAULT = new Bag();

        static {
            registerDefaultInstance(Bag.class, DEFAULT);
        }

        static final class Builder extends GeneratedMessageLite.ExtendableBuilder<Bag, Builder> {
            Builder() {
                super(DEFAULT);
            }
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new Bag();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT, "\u0003\u0000", null);
                case GET_DEFAULT_INSTANCE: return DEFAULT;
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                default: return null;
            }
        }
    }

    static final GeneratedMessageLite.GeneratedExtension<Bag, Empty> ITEM = GeneratedMessageLite.newSingularGeneratedExtension(
            Bag.DEFAULT, Empty.getDefaultInstance(), Empty.getDefaultInstance(), null, 1000, WireFormat.FieldType.MESSAGE, Empty.class);

    private final Schema<Bag> schema = MessageSetWireFormatSchema.newSchema(SchemaUtil.unknownFieldSetLiteSchema(), ExtensionSchemas.lite(), Bag.DEFAULT);

    private Bag parse(byte[] wire, ExtensionRegistryLite registry) throws Exception {
        Bag bag = schema.newInstance();
        schema.mergeFrom(bag, CodedInputStreamReader.forCodedInput(CodedInputStream.newInstance(wire)), registry);
        schema.makeImmutable(bag);
        return bag;
    }

    @Test
    public void newInstanceParseSizeWriteAndEquality() throws Exception {
        Bag fresh = schema.newInstance();
        assertNotSame(Bag.DEFAULT, fresh);
        assertTrue(schema.equals(fresh, Bag.DEFAULT));
        assertEquals(0, schema.getSerializedSize(fresh));

        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        registry.add(ITEM);
        // one MessageSet item: group start, type id 1000, an empty message, group end
        byte[] wire = {0x0B, 0x10, (byte) 0xE8, 0x07, 0x1A, 0x00, 0x0C};
        Bag viaReader = parse(wire, registry);
        assertTrue(viaReader.hasExtension(ITEM));
        assertEquals(wire.length, schema.getSerializedSize(viaReader));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        schema.writeTo(viaReader, CodedOutputStreamWriter.forCodedOutput(coded));
        coded.flush();
        assertArrayEquals(wire, out.toByteArray());

        Bag viaBytes = schema.newInstance();
        schema.mergeFrom(viaBytes, wire, 0, wire.length, new ArrayDecoders.Registers(registry));
        assertTrue(schema.equals(viaReader, viaBytes));
        assertEquals(schema.hashCode(viaReader), schema.hashCode(viaBytes));

        // without the extension registered, the item is kept as an unknown field of the same size
        Bag unknown = parse(wire, ExtensionRegistryLite.getEmptyRegistry());
        assertFalse(unknown.hasExtension(ITEM));
        assertFalse(schema.equals(viaReader, unknown));
        assertEquals(wire.length, schema.getSerializedSize(unknown));
    }
}
