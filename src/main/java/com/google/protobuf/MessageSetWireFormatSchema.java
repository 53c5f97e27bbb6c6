/*
 * Reads, writes, merges, compares and sizes messages whose extensions use the MessageSet wire
 * format, where each extension travels as an item group holding a type id and a length-delimited
 * payload. Known type ids become entries in the message's extension FieldSet; payloads with no
 * matching extension are kept as length-delimited unknown fields under the type id. Two parse
 * paths exist: a Reader-based one through mergeFromHelper and parseMessageSetItemOrUnknownField,
 * and a byte-array one that decodes varint tags itself. Writing emits each extension as an item
 * and then the unknown fields in MessageSet form. hasExtensions, fixed at construction, decides
 * whether extension data takes part in merge, equality, hashing and size.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

final class MessageSetWireFormatSchema<T> implements Schema<T> {
    private final UnknownFieldSchema<?, ?> unknownFieldSchema;
    private final boolean hasExtensions;
    private final ExtensionSchema<?> extensionSchema;
    private final MessageLite defaultInstance;

    private MessageSetWireFormatSchema(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, MessageLite defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        // Computed once from the default instance; every later check of hasExtensions relies on
        // this value.
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    /**
     * Sizes the unknown fields as MessageSet items rather than as ordinary fields, to match what
     * writeTo emits.
     */
    private <UT, UB> int getUnknownFieldsSerializedSize(UnknownFieldSchema<UT, UB> unknownFieldSchema, T message) {
        return unknownFieldSchema.getSerializedSizeAsMessageSet(unknownFieldSchema.getFromMessage(message));
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> void mergeFromHelper(UnknownFieldSchema<UT, UB> unknownFieldSchema, ExtensionSchema<ET> extensionSchema, T message, Reader reader, ExtensionRegistryLite extensionRegistry) throws IOException {
        // The unknown-field builder and the mutable extension set are fetched once and filled by
        // every item parsed in the loop.
        UB builder = unknownFieldSchema.getBuilderFromMessage(message);
        FieldSet<ET> extensions = extensionSchema.getMutableExtensions(message);
        try {
            // The loop keeps going while parseMessageSetItemOrUnknownField reports that the field was
            // consumed; a false result ends parsing.
            do {
                // getFieldNumber() returns Integer.MAX_VALUE at the end of input.
                if (reader.getFieldNumber() == Integer.MAX_VALUE) {
                    return;
                }
            } while (parseMessageSetItemOrUnknownField(reader, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, builder));
            return;
        } finally {
            // Runs on normal return and on exceptions, so unknown fields read before a failure are
            // still attached to the message.
            unknownFieldSchema.setBuilderToMessage(message, builder);
        }
    }

    /**
     * Only way to create the schema, since the constructor is private.
     */
    static <T> MessageSetWireFormatSchema<T> newSchema(UnknownFieldSchema<?, ?> unknownFieldSchema, ExtensionSchema<?> extensionSchema, MessageLite defaultInstance) {
        return new MessageSetWireFormatSchema<>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> boolean parseMessageSetItemOrUnknownField(Reader reader, ExtensionRegistryLite extensionRegistry, ExtensionSchema<ET> extensionSchema, FieldSet<ET> fieldSet, UnknownFieldSchema<UT, UB> unknownFieldSchema, UB builder) throws IOException {
        int tag = reader.getTag();
        // Any tag other than an item group start is treated as a plain field. Wire type 2 may be
        // an extension looked up by field number; any other wire type is skipped by skipField().
        if (tag != WireFormat.MESSAGE_SET_ITEM_TAG) {
            if (WireFormat.getTagWireType(tag) == 2) {
                Object extension = extensionSchema.findExtensionByNumber(extensionRegistry, this.defaultInstance, WireFormat.getTagFieldNumber(tag));
                if (extension != null) {
                    // The extension payload is read straight from the reader into the extension
                    // set.
                    extensionSchema.parseLengthPrefixedMessageSetItem(reader, extension, extensionRegistry, fieldSet);
                    return true;
                }
                // Without a matching extension the field is kept as an unknown field; the result
                // of mergeOneFieldFrom decides whether parsing continues.
                return unknownFieldSchema.mergeOneFieldFrom(builder, reader);
            }
            return reader.skipField();
        }
        // Group item: a type id followed by the message bytes, in either order
        int typeId = 0;
        // extension is set as soon as the type id is read. If the type id comes first, the payload
        // is parsed directly from the reader; if the payload comes first, its bytes are buffered
        // in messageBytes and resolved after the group ends.
        Object extension = null;
        ByteString messageBytes = null;
        while (reader.getFieldNumber() != Integer.MAX_VALUE) {
            int itemTag = reader.getTag();
            if (itemTag == WireFormat.MESSAGE_SET_TYPE_ID_TAG) {
                typeId = reader.readUInt32();
                extension = extensionSchema.findExtensionByNumber(extensionRegistry, this.defaultInstance, typeId);
                continue;
            }
            if (itemTag == WireFormat.MESSAGE_SET_MESSAGE_TAG) {
                if (extension != null) {
                    extensionSchema.parseLengthPrefixedMessageSetItem(reader, extension, extensionRegistry, fieldSet);
                    continue;
                }
                messageBytes = reader.readBytes();
                continue;
            }
            // skipField returns false when it reaches an end-group tag or the end of input, which
            // ends the loop; the closing tag is then checked below.
            if (!reader.skipField()) {
                break;
            }
        }
        // The group must close with the item end tag, otherwise invalidEndTag() is thrown.
        if (reader.getTag() != WireFormat.MESSAGE_SET_ITEM_END_TAG) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
        // A buffered payload is parsed now if its type id was known by the end; e.g. a payload
        // followed by type id 7 with a registered extension for 7 goes to parseMessageSetItem,
        // while an unregistered 7 is stored as unknown field 7.
        if (messageBytes != null) {
            if (extension != null) {
                extensionSchema.parseMessageSetItem(messageBytes, extension, extensionRegistry, fieldSet);
            } else {
                unknownFieldSchema.addLengthDelimited(builder, typeId, messageBytes);
            }
        }
        // An item group always counts as consumed, so the caller keeps reading.
        return true;
    }

    private <UT, UB> void writeUnknownFieldsHelper(UnknownFieldSchema<UT, UB> unknownFieldSchema, T message, Writer writer) throws IOException {
        unknownFieldSchema.writeAsMessageSetTo(unknownFieldSchema.getFromMessage(message), writer);
    }

    @Override
    public void mergeFrom(T message, T other) {
        // Unknown fields from other are merged into message; extensions are merged only when the
        // message type declares any.
        SchemaUtil.mergeUnknownFields(this.unknownFieldSchema, message, other);
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, message, other);
        }
    }

    @Override
    public void writeTo(T message, Writer writer) throws IOException {
        // Only MESSAGE-type extensions are accepted. If isRepeated() or isPacked() is true, or the
        // type differs, IllegalStateException is thrown.
        Iterator iterator = this.extensionSchema.getExtensions(message).iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            FieldSet.FieldDescriptorLite fieldDescriptor = (FieldSet.FieldDescriptorLite) entry.getKey();
            if (fieldDescriptor.getLiteJavaType() != WireFormat.JavaType.MESSAGE || fieldDescriptor.isRepeated() || fieldDescriptor.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // A lazy entry is written as the bytes taken from its lazy field, not as a message
            // value.
            boolean lazy = entry instanceof LazyField.LazyEntry;
            writer.writeMessageSetItem(fieldDescriptor.getNumber(), lazy ? ((LazyField.LazyEntry) entry).getField().toByteString() : entry.getValue());
        }
        // Unknown fields follow the extensions, in MessageSet item form.
        writeUnknownFieldsHelper(this.unknownFieldSchema, message, writer);
    }

    @Override
    public void makeImmutable(T message) {
        this.unknownFieldSchema.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    @Override
    public final boolean isInitialized(T message) {
        // Only extensions are checked; unknown fields play no part in initialization.
        return this.extensionSchema.getExtensions(message).isInitialized();
    }

    @Override
    public void mergeFrom(T message, Reader reader, ExtensionRegistryLite extensionRegistry) throws IOException {
        mergeFromHelper(this.unknownFieldSchema, this.extensionSchema, message, reader, extensionRegistry);
    }

    @Override
    public void mergeFrom(T message, byte[] data, int position, int limit, ArrayDecoders.Registers registers) throws IOException {
        // This path needs message to be a GeneratedMessageLite that is also an ExtendableMessage;
        // the casts throw ClassCastException otherwise.
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
        UnknownFieldSetLite unknownFields = generatedMessage.unknownFields;
        // The value from getDefaultInstance() is swapped for a fresh one from newInstance() before
        // any field is added, so the instance returned by getDefaultInstance() is never written to.
        if (unknownFields == UnknownFieldSetLite.getDefaultInstance()) {
            unknownFields = UnknownFieldSetLite.newInstance();
            generatedMessage.unknownFields = unknownFields;
        }
        // ensureExtensionsAreMutable gives a set that setField can write to.
        FieldSet extensions = ((GeneratedMessageLite.ExtendableMessage) message).ensureExtensionsAreMutable();
        GeneratedMessageLite.GeneratedExtension extension = null;
        // Each decodeVarint32 call moves position forward and leaves the tag in registers.int1.
        while (position < limit) {
            position = ArrayDecoders.decodeVarint32(data, position, registers);
            int tag = registers.int1;
            if (tag != WireFormat.MESSAGE_SET_ITEM_TAG) {
                if (WireFormat.getTagWireType(tag) == 2) {
                    extension = (GeneratedMessageLite.GeneratedExtension) this.extensionSchema.findExtensionByNumber(registers.extensionRegistry, this.defaultInstance, WireFormat.getTagFieldNumber(tag));
                    if (extension != null) {
                        // decodeMessageField leaves the parsed message in registers.object1, which
                        // is then stored as the extension value.
                        position = ArrayDecoders.decodeMessageField(Protobuf.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()), data, position, limit, registers);
                        extensions.setField(extension.descriptor, registers.object1);
                    } else {
                        position = ArrayDecoders.decodeUnknownField(tag, data, position, limit, unknownFields, registers);
                    }
                    continue;
                }
                // A field that is not length-delimited, outside an item group, is skipped and not
                // kept.
                position = ArrayDecoders.skipField(tag, data, position, limit, registers);
                continue;
            }
            // Group item: a type id followed by the message bytes, in either order
            int typeId = 0;
            ByteString messageBytes = null;
            // Inside the group, field 2 with wire type 0 carries the type id and field 3 carries
            // the payload.
            while (position < limit) {
                position = ArrayDecoders.decodeVarint32(data, position, registers);
                int itemTag = registers.int1;
                int fieldNumber = WireFormat.getTagFieldNumber(itemTag);
                int wireType = WireFormat.getTagWireType(itemTag);
                if (fieldNumber != 2) {
                    if (fieldNumber == 3) {
                        // With the type id already seen and known, the payload is decoded straight
                        // into the extension set.
                        if (extension != null) {
                            position = ArrayDecoders.decodeMessageField(Protobuf.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()), data, position, limit, registers);
                            extensions.setField(extension.descriptor, registers.object1);
                            continue;
                        }
                        // Otherwise the payload bytes are kept and stored as an unknown field once
                        // the group ends.
                        if (wireType == 2) {
                            position = ArrayDecoders.decodeBytes(data, position, registers);
                            messageBytes = (ByteString) registers.object1;
                            continue;
                        }
                    }
                } else if (wireType == 0) {
                    position = ArrayDecoders.decodeVarint32(data, position, registers);
                    typeId = registers.int1;
                    extension = (GeneratedMessageLite.GeneratedExtension) this.extensionSchema.findExtensionByNumber(registers.extensionRegistry, this.defaultInstance, typeId);
                    continue;
                }
                // The item end tag closes the group; any other unrecognized field is skipped by skipField.
                if (itemTag == WireFormat.MESSAGE_SET_ITEM_END_TAG) {
                    break;
                }
                position = ArrayDecoders.skipField(itemTag, data, position, limit, registers);
            }
            if (messageBytes != null) {
                // The buffered payload is stored under a length-delimited tag built from the type
                // id; for type id 5 the tag is (5 << 3) | 2 = 42.
                unknownFields.storeField(WireFormat.makeTag(typeId, 2), messageBytes);
            }
        }
        // Parsing must stop exactly at limit; stopping short or running past it throws
        // parseFailure().
        if (position != limit) {
            throw InvalidProtocolBufferException.parseFailure();
        }
    }

    @Override
    public boolean equals(T message, T other) {
        // Unknown fields are compared first, and extensions only when hasExtensions is set.
        if (!this.unknownFieldSchema.getFromMessage(message).equals(this.unknownFieldSchema.getFromMessage(other))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(message).equals(this.extensionSchema.getExtensions(other));
        }
        return true;
    }

    @Override
    public int getSerializedSize(T message) {
        int unknownFieldsSerializedSize = getUnknownFieldsSerializedSize(this.unknownFieldSchema, message);
        // With hasExtensions false the size is only that of the unknown fields; otherwise the
        // extensions' MessageSet size is added.
        return this.hasExtensions ? unknownFieldsSerializedSize + this.extensionSchema.getExtensions(message).getMessageSetSerializedSize() : unknownFieldsSerializedSize;
    }

    @Override
    public T newInstance() {
        // buildPartial returns a new message even when required fields are missing.
        return (T) this.defaultInstance.newBuilderForType().buildPartial();
    }

    @Override
    public int hashCode(T message) {
        int hashCode = this.unknownFieldSchema.getFromMessage(message).hashCode();
        // Combines the two hashes as hash * 53 + extension hash, e.g. 2 and 3 give 109; without
        // extensions the unknown-field hash is used alone.
        return this.hasExtensions ? (hashCode * 53) + this.extensionSchema.getExtensions(message).hashCode() : hashCode;
    }
}
