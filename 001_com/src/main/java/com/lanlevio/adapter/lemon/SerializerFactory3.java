/*
 * Static factories that each build a new writer from the given type and flags. The method names do
 * not match what they build: the string factory returns an EnumSetWriter, the boolean factory an
 * IterableWriter and the number factory an IteratorWriter. The array and collection factories also
 * pass an element serializer to ArrayWriter and CollectionWriter. Pick a factory by the writer
 * class it constructs, not by its name.
 */
package com.lanlevio.adapter.lemon;

public class SerializerFactory3 {

    public static com.fasterxml.jackson.databind.b<?> createStringSerializer(DataType type) {
        return new EnumSetWriter(type, null);

    }

    /**
     * Builds an IterableWriter over the given type with the static-typing flag and type id
     * builder.
     */
    public static ContainerWriter<?> createBooleanSerializer(DataType type,
                                                             boolean staticTyping, TypeIdBuilder vts)
    {
        return new IterableWriter(type, staticTyping, vts, null);
    }

    public static ContainerWriter<?> createNumberSerializer(DataType collectionType,
                                                            boolean staticTyping, TypeIdBuilder vts)
    {
        return new IteratorWriter(collectionType, staticTyping, vts, null);
    }

    public static ContainerWriter<?> createArraySerializer(DataType arrayType,
                                                           boolean staticTyping, TypeIdBuilder vts, PropertyInfo property,
                                                           com.fasterxml.jackson.databind.b<Object> elementSerializer)
    {
        return new ArrayWriter(arrayType, staticTyping, vts,
                null, elementSerializer);
    }

    /**
     * Builds a CollectionWriter that uses the supplied element serializer for the collection's
     * items.
     */
    public static ContainerWriter<?> createCollectionSerializer(
            DataType collectionType, boolean staticTyping, TypeIdBuilder vts,
            PropertyInfo property, com.fasterxml.jackson.databind.b<Object> elementSerializer)
    {
        return new CollectionWriter(collectionType, staticTyping, vts,
                null, elementSerializer);
    }

}
