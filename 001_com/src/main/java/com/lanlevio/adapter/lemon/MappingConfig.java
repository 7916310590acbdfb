/*
 * Base for mapper configurations. It holds a shared BaseMapperConfig2 and an int bitmask of
 * enabled MapperFeature flags. Most getters forward to the shared config, while isEnabled and its
 * helpers test bits in the mask. The type parameter lets with and without in subclasses return the
 * concrete config type. Class-based introspection first resolves a DataType through the config's
 * type factory and then hands it to the abstract type-based methods.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class MappingConfig<T extends MappingConfig<T>>
implements SerializerFactory2.ClassResolver
{

    /**
     * One bit per MapperFeature, tested against each feature's getMask value.
     */
    public final int _mapperFeatures;

    public final BaseMapperConfig2 config;

    public MappingConfig(BaseMapperConfig2 config, int mapperFeatures)
    {
        this.config = config;
        _mapperFeatures = mapperFeatures;
    }

    /**
     * Copy constructor that reuses the same config reference and feature mask as the source.
     */
    public MappingConfig(MappingConfig<T> src)
    {
        this.config = src.config;
        _mapperFeatures = src._mapperFeatures;
    }

    public AnnotationIntrospector getAnnotationIntrospector() {
        return this.config.getIntrospector();
    }

    /**
     * Resolves the class through constructType, then delegates to the subclass's
     * introspectForType.
     */
    public TypeDescription introspectForClass(Class<?> relatedType) {
        return this.introspectForType(this.constructType(relatedType));
    }

    public abstract TypeDescription introspectForType(DataType type);

    public TypeDescription introspectWithClass(Class<?> relatedType) {
        return this.introspectTypeWith(this.constructType(relatedType));
    }

    public abstract TypeDescription introspectTypeWith(DataType pType);

    public abstract PropertyCollectorBase getSubtypeResolver();

    public final boolean canOverrideAccessModifiers() {
        return isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS);
    }

    public final Processor<?> getPropertyHandler(DataType type)
    {
        return this.config.getPropertyHandler();
    }

    public NameProvider<?> getRootName()
    {
        return this.config.getRootName();
    }

    public final TimeZone getTimeZone()
    {
        return this.config.getTimeZone();
    }

    public final TypeSerializerFactory getHandlerInstantiator()
    {
        return this.config.getAttributeHandler();
    }

    public SerializerFactory2 getNodeFactory()
    {
        return this.config.getNodeFactory();
    }

    public final NamingStrategy getNamingStrategy()
    {
        return this.config.getNamingStrategy();
    }

    /**
     * Every constructType variant goes through the type factory that getTypeFactory fetches from
     * the shared config.
     */
    public final DataType constructType(Class<?> cls)
    {
        return getTypeFactory().resolveType(cls, null);
    }

    public final DataType constructTypeFromRef(TypeRef<?> ref)
    {
        return getTypeFactory().resolveType(ref.getType(), null);
    }

    public DataType constructSpecializedType(DataType baseType, Class<?> subclass)
    {
        return getTypeFactory().specialize(baseType, subclass);
    }

    /**
     * Asks the handler instantiator first. If there is none, or it returns null, the serializer
     * class is instantiated directly, and the access-override flag decides whether non-public
     * constructors may be used.
     */
    public Processor<?> instantiateSerializer(AnnotatedMemberInfo member, Class<? extends Processor<?>> serClass) {
        TypeSerializerFactory hi = this.getHandlerInstantiator();
        Processor<?> ser = null;
        if (hi != null) {
            ser = hi.createObjectIdGenerator(this, member, serClass);
        }

        if (ser == null) {
            ser = ExceptionUtils.createInstance(serClass, this.canOverrideAccessModifiers());
        }
        return ser;
    }

    /**
     * Same fallback order as instantiateSerializer: instantiator first, then direct creation of
     * the resolver class.
     */
    public IdResolver instantiateDeserializer(AnnotatedMemberInfo member, Class<? extends IdResolver> typeResolverClass) {
        TypeSerializerFactory hi = this.getHandlerInstantiator();
        IdResolver typeIdResolver = null;
        if (hi != null) {
            typeIdResolver = hi.createSchemaProvider(this, member, typeResolverClass);
        }

        if (typeIdResolver == null) {
            typeIdResolver = ExceptionUtils.createInstance(typeResolverClass, this.canOverrideAccessModifiers());
        }

        return typeIdResolver;
    }

    public abstract T with(MapperFeature... features);

    public abstract T without(MapperFeature... features);

    /**
     * The feature is enabled when its bit is set, for example a mask of 0x4 against features 0x6
     * gives 0x4, which is true, while against 0x3 it gives 0, which is false.
     */
    public final boolean isEnabled(MapperFeature f)
    {

        return (f.getMask() & this._mapperFeatures) != 0;
    }

    public final Locale getLocale()
    {
        return this.config.getLocale();
    }

    public final DateFormat getDateFormat()
    {
        return this.config.getDateFormat();
    }

    public final EventSink getTypeFactory()
    {
        return this.config.getTypeResolverHost();
    }

    public abstract Class<?> getConfigClass();

    public abstract boolean hasDefaultFeatures();

    /**
     * ORs together the masks of all constants that are on by default. Masks 1, 2 and 4 with only
     * the first and third on by default give 1|4 = 5. An enum with no constants gives 0.
     */
    public static <F extends Enum<F> & FeatureFlag> int defaultFeatureMask(Class<F> featureClass)
    {
        int flags = 0;
        for (F value : featureClass.getEnumConstants()) {
            if (value.enabledByDefault()) {
                flags |= value.getMask();
            }
        }
        return flags;
    }

    public final boolean sortsPropertiesAlphabetically() {
        return isEnabled(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY);
    }

    public final boolean usesAnnotations() {
        return isEnabled(MapperFeature.USE_ANNOTATIONS);
    }

}
