/*
 * Writes an EnumMap as JSON key/value entries. Each enum key becomes its serialized name through
 * EnumValues, and each value goes through a serializer. That serializer can be fixed up front,
 * resolved for a property in createContextual, or looked up per entry from the value's runtime
 * class. createContextual and withResolved build a new instance only when the property or value
 * serializer changes, because all fields are final. serialize and serializeWithType share
 * serializeEntries, which hands off to serializeUsingValueSerializer when a value serializer is
 * set. getSchema builds its description separately, from the generic type arguments of the hint.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Specialized {@link ContainerSerializer} implementation for {@link EnumMap} values.
 */
@Tag
public class EnumMapSerializer
        extends ContainerSerializer<EnumMap<? extends Enum<?>,?>>
        implements ContextualSerializer
{
    /*
    /**********************************************************
    /* Configuration
    /**********************************************************
     */

    public final BeanProperty property;

    /**
     * Value type of Map
     */
    public final JavaType valueType;

    /**
     * True when value serializers may be chosen from the declared value type rather than from each
     * value's runtime class. The first constructor also sets it when that type is final, because
     * no subclass can appear then.
     */
    public final boolean staticTyping;

    /**
     * Serialized names of the key enum constants, if known up front
     */
    public final EnumValues enumValues;

    /**
     * The type serializer kept for values. withValueTypeSerializer replaces it by building a new
     * instance, not by changing this one.
     */
    public final TypeIdBuilder _valueTypeSerializer;

    /**
     * Value serializer to use, if it can be statically determined.
     */
    public final JsonSerializer<Object> valueSerializer;

    /*
    /**********************************************************
    /* Construction, initialization, cloning
    /**********************************************************
     */

    public EnumMapSerializer(JavaType vtype, boolean staticTyping,
            EnumValues keyEnums,
            TypeIdBuilder vts, JsonSerializer<Object> valueSerializer)
    {
        // Root constructor for an unbound serializer, with property null until createContextual
        // binds one. For example, a declared value type whose isFinal() is true forces
        // staticTyping to true even when false is passed.
        super(EnumMap.class, false);
        property = null;

        // general dynamic typing?
        this.staticTyping = staticTyping || ((vtype != null) && vtype.isFinal());

        this.valueType = vtype;
        this.enumValues = keyEnums;
        this._valueTypeSerializer = vts;
        this.valueSerializer = valueSerializer;
    }

    /**
     * Copy constructor used by withResolved. It keeps typing, key names and the type serializer
     * from src, and binds the given property and value serializer. The unchecked cast lets a
     * serializer of any type parameter be stored as JsonSerializer<Object>.
     */
    public EnumMapSerializer(EnumMapSerializer src,
            BeanProperty property, JsonSerializer<?> valueSer)
    {
        super(src);
        this.property = property;
        this.staticTyping = src.staticTyping;
        this.valueType = src.valueType;
        this.enumValues = src.enumValues;
        this._valueTypeSerializer = src._valueTypeSerializer;
        this.valueSerializer = (JsonSerializer<Object>) valueSer;
    }

    /**
     * Method called in constructing instance
     * with property-bound information.
     */
    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov,
            BeanProperty property)
            throws JsonMappingException
    {
        // First, value serializer...
        JsonSerializer<Object> ser = this.valueSerializer;
        // Resolution runs in this order. With no value serializer and static typing, one is looked
        // up from valueType for this property. With a contextual value serializer, that serializer
        // contextualizes itself. Otherwise this instance is kept, and dynamic typing is left to
        // the per-entry lookups in serializeEntries.
        if (ser == null) { // if one wasn't  passed to constructor
            if (staticTyping) { // need to find now?
                return withResolved(property, prov.findSerializerForType(valueType, property));
            }
        } else if (ser instanceof ContextualSerializer) {
            return withResolved(property,
                    ((ContextualSerializer) ser).createContextual(prov, property));
        }
        return this;
    }

    public EnumMapSerializer withResolved(BeanProperty property,
            JsonSerializer<?> valueSer)
    {
        // This is a reference comparison. When neither the property nor the serializer object
        // changed, the existing instance is reused instead of copied.
        if ((this.property == property) && (valueSer == valueSerializer)) {
            return this;
        }
        return new EnumMapSerializer(this, property, valueSer);
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public JavaType getValueType() {
        return valueType;
    }

    @Override
    public JsonSerializer<?> getContentSerializer() {
        return valueSerializer;
    }

    @Override
    public boolean hasSingleElement(EnumMap<? extends Enum<?>,?> value) {
        // True for exactly one entry, so an empty map is not a single element.
        return (value.size() == 1);
    }

    @Override
    public boolean isEmpty(EnumMap<? extends Enum<?>,?> value) {
        // A null map counts as empty, just like a map with no entries.
        return (value == null) || value.isEmpty();
    }

    @Override
    public EnumMapSerializer withValueTypeSerializer(TypeIdBuilder vts) {
        // Goes through the root constructor, so staticTyping is worked out again from the current
        // flag and valueType, and the value serializer carries over.
        return new EnumMapSerializer(valueType, staticTyping, enumValues, vts, valueSerializer);
    }

    /*
    /**********************************************************
    /* Serialization
    /**********************************************************
     */

    /**
     * Writes the map as an object of key/value entries.
     */
    @Override
    public void serialize(EnumMap<? extends Enum<?>,?> value, JsonGenerator g, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        g.B0();
        // An empty map skips serializeEntries, which leaves only the calls on g before and after.
        if (!value.isEmpty()) {
            serializeEntries(value, g, provider);
        }
        g.Z();
    }

    @Override
    public void serializeWithType(EnumMap<? extends Enum<?>,?> value, JsonGenerator g, SerializerProvider provider,
            TypeIdBuilder typeSer)
            throws IOException, JsonGenerationException
    {
        // must handle type information...
        typeSer.writeTypePrefix(value, g);
        // Runs the same entry loop as serialize, but the type serializer's prefix and suffix
        // enclose the entries in place of the calls serialize makes on g.
        if (!value.isEmpty()) {
            serializeEntries(value, g, provider);
        }
        typeSer.writeTypeSuffix(value, g);
    }

    /*
    /**********************************************************
    /* Schema
    /**********************************************************
     */

    @Override
    public SchemaNode getSchema(SerializerProvider provider, Type typeHint)
            throws JsonMappingException
    {
        // Starts from a plain object node. Properties are added only when typeHint carries both a
        // key and a value type argument, as in EnumMap<Color, Integer>. A raw Class hint returns
        // the bare node.
        ObjectSchemaNode o = createSchemaNode("object", true);

        if(typeHint instanceof ParameterizedType){
            Type[] typeArgs = ((ParameterizedType) typeHint).getActualTypeArguments();
            if(typeArgs.length == 2){
                JavaType enumType = provider.constructType(typeArgs[0]);
                JavaType valueType = provider.constructType(typeArgs[1]);
                ObjectSchemaNode propsNode = ValueFactory.instance.newObject();
                JsonSerializer<Object> ser = null;

                // Unchecked cast. getEnumConstants returns null for a class that is not an enum,
                // and the loop below would then throw NullPointerException.
                Class<Enum<?>> enumCls = (Class<Enum<?>>) enumType.getRawClass();
                // Adds one property per enum constant of the key type, named by the introspector's
                // findEnumValue. The value serializer depends only on the value's raw class, so
                // every constant gets the same schema. For example, constants RED and BLUE yield
                // two identical properties.
                for (Enum<?> enumValue : enumCls.getEnumConstants()) {
                    ser = provider.findValueSerializer(valueType.getRawClass(), property);
                    SchemaNode schemaProperty;
                    // Only a JsonValueDeserializer describes its own schema here. Any other value
                    // serializer, null included, falls back to SchemaDefaults.defaultNode().
                    if (ser instanceof JsonValueDeserializer) {
                        schemaProperty = ((JsonValueDeserializer) ser).getSchema(provider, null);
                    } else {
                        schemaProperty = SchemaDefaults.defaultNode();
                    }
                    propsNode.put(provider.getConfig().getIntrospector().findEnumValue(enumValue), schemaProperty);
                }

                o.put("properties", propsNode);
            }
        }

        return o;
    }

    /*
    /**********************************************************
    /* Internal methods
    /**********************************************************
     */

    public void serializeEntries(EnumMap<? extends Enum<?>,?> value, JsonGenerator g, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        // A fixed value serializer skips the runtime-class lookup and the cache below.
        if (valueSerializer != null) {
            serializeUsingValueSerializer(value, g, provider, valueSerializer);
            return;
        }
        // Key names come from the configured EnumValues. When there are none, they are fetched
        // once from the serializer found for the first key's enum class, and because an EnumMap
        // holds one enum type, that lookup serves every later key. If the serializer found is not
        // an EnumSerializer, the cast throws ClassCastException.
        EnumValues vals = enumValues;
        // A one-entry cache of the last value class and its serializer. For values String, String,
        // Integer the provider is asked twice, not three times. Null values bypass the cache and
        // leave it unchanged.
        Class<?> prevClass = null;
        JsonSerializer<Object> prevSerializer = null;

        // EnumMap iterates in key ordinal order, so the output follows the enum's declaration
        // order, not insertion order.
        for (Map.Entry<? extends Enum<?>,?> entry : value.entrySet()) {
            Enum<?> en = entry.getKey();
            if (vals == null) { // can this occur?
                vals = ((EnumSerializer) (ScalarSerializer) provider
                        .findValueSerializer(en.getDeclaringClass(), property)).getEnumValues();
            }
            // First, serialize key
            g.a0(vals.getSerializedValue(en));
            // And then value
            Object valueElem = entry.getValue();
            // Null values are written through the provider's null handling and never reach a value
            // serializer.
            if (valueElem == null) {
                provider.defaultSerializeNull(g);
                continue;
            }
            Class<?> cc = valueElem.getClass();
            JsonSerializer<Object> currSerializer;
            if (cc == prevClass) {
                currSerializer = prevSerializer;
            } else {
                currSerializer = provider.findValueSerializer(cc, property);
                prevClass = cc;
                prevSerializer = currSerializer;
            }
            // A failure is passed to wrapAndThrow together with the map and the key's constant
            // name(), not its serialized name.
            try {
                currSerializer.serialize(valueElem, g, provider);
            } catch (Exception e) {
                // Need to add reference information
                wrapAndThrow(provider, e, value, ((Enum<?>) entry.getKey()).name());
            }
        }
    }

    /**
     * Runs the same loop as serializeEntries, but with one given serializer for every non-null
     * value, so no per-class lookup is made. Key names are resolved the same lazy way.
     */
    public void serializeUsingValueSerializer(EnumMap<? extends Enum<?>,?> value, JsonGenerator g,
            SerializerProvider provider, JsonSerializer<Object> valueSer)
            throws IOException, JsonGenerationException
    {
        EnumValues vals = enumValues;

        for (Map.Entry<? extends Enum<?>,?> entry : value.entrySet()) {
            Enum<?> en = entry.getKey();
            // serialize key
            if (vals == null) {
                vals = ((EnumSerializer) (ScalarSerializer) provider
                        .findValueSerializer(en.getDeclaringClass(), property)).getEnumValues();
            }
            g.a0(vals.getSerializedValue(en));
            // and value
            Object valueElem = entry.getValue();
            if (valueElem == null) {
                provider.defaultSerializeNull(g);
            }
            else {
                try {
                    valueSer.serialize(valueElem, g, provider);
                } catch (Exception e) {
                    wrapAndThrow(provider, e, value, ((Enum<?>) entry.getKey()).name());
                }
            }
        }
    }
}
