/*
 * Holds serialization settings: a SerializationFeature bitmask, an optional filter Resolver and an
 * optional inclusion mode, layered on the base mapper config. Each with, without, add and remove
 * method computes the new value and returns this when nothing changes. Otherwise it calls a copy
 * constructor that copies every other field from src, so callers must keep the returned object.
 * Base-setting changes go through withBaseSettings with the result of config.withX. Introspection
 * passes this config to the class introspector as both config and resolver.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Immutable configuration container for serialization settings.
 */
public final class SerializationConfig
    extends BaseMapperConfig<SerializationFeature,SerializationConfig>
{
    /*
    /**********************************************************
    /* Mapper related configuration
    /**********************************************************
     */

    /**
     * Bitfield (set of flags) of all SerializationFeatures that are enabled.
     */
    public final int featureFlags;

    /*
    /**********************************************************
    /* Other serialization configuration
    /**********************************************************
     */

    /**
     * Filter provider set on this configuration; null if none.
     */
    public final Resolver filterProvider;
    
    /**
     * Global inclusion setting; null means none was set explicitly.
     */
    public JsonInclude.Include serializationInclusion = null;
    
    /*
    /**********************************************************
    /* Life-cycle: constructors
    /**********************************************************
     */
    
    /**
     * Constructor used to create the default configuration object instance.
     */
    public SerializationConfig(MapperSettings base,
            PropertyCollectorBase insp,
            Map<ClassKey, Class<?>> mixins)
    {
        super(base, insp, mixins);
        // Starts from each SerializationFeature's default state. Inclusion stays null, so
        // getSerializationInclusion reports ALWAYS.
        this.featureFlags = MapperConfigBase.defaultFeatureMask(SerializationFeature.class);
        this.filterProvider = null;
    }

    /**
     * Used by every flag-changing factory. It replaces the mapper flags and the serialization
     * flags together and keeps inclusion and filter.
     */
    public SerializationConfig(SerializationConfig src, int mapperFeatures, int serFeatures)
    {
        super(src, mapperFeatures);
        featureFlags = serFeatures;
        serializationInclusion = src.serializationInclusion;
        filterProvider = src.filterProvider;
    }

    public SerializationConfig(SerializationConfig src,
                                MapperSettings base)
    {
        super(src, base);
        featureFlags = src.featureFlags;
        serializationInclusion = src.serializationInclusion;
        filterProvider = src.filterProvider;
    }
    
    /**
     * "Copy-constructor" used for constructing modified instances with
     * another {@link PropertyCollectorBase} instance.
     */
    public SerializationConfig(SerializationConfig src, PropertyCollectorBase insp)
    {
        super(src, insp);
        featureFlags = src.featureFlags;
        serializationInclusion = src.serializationInclusion;
        filterProvider = src.filterProvider;
    }

    public SerializationConfig(SerializationConfig src, Class<?> view)
    {
        super(src, view);
        featureFlags = src.featureFlags;
        serializationInclusion = src.serializationInclusion;
        filterProvider = src.filterProvider;
    }

    public SerializationConfig(SerializationConfig src, JsonInclude.Include incl)
    {
        // super(src) keeps the base settings; only inclusion changes. A null incl makes the getter
        // fall back to ALWAYS.
        super(src);
        featureFlags = src.featureFlags;
        serializationInclusion = incl;
        filterProvider = src.filterProvider;
    }

    public SerializationConfig(SerializationConfig src, String rootName)
    {
        super(src, rootName);
        featureFlags = src.featureFlags;
        serializationInclusion = src.serializationInclusion;
        filterProvider = src.filterProvider;
    }
    
    /*
    /**********************************************************
    /* Life-cycle: factory methods, fluent factories
    /**********************************************************
     */

    public final SerializationConfig withBaseSettings(MapperSettings base)
    {
        // The comparison is by identity, so an equal but distinct settings object still produces a
        // new copy.
        return (this.config == base) ? this : new SerializationConfig(this, base);
    }

    /**
     * Fluent factory method that will construct a new instance with
     *  specified {@link PropertyCollectorBase} (if different from current one)
     */
    @Override
    public SerializationConfig withIntrospector(PropertyCollectorBase intr) {
        return (this.introspector == intr) ? this : new SerializationConfig(this, intr);
    }

    @Override
    public SerializationConfig with(MapperFeature... features)
    {
        // Example: with mapper flags 0b0011, adding a feature with mask 0b0001 leaves 0b0011, so
        // this is returned. The serialization flags are carried over unchanged.
        int newMapperFlags = this.features;
        for (MapperFeature f : features) {
            newMapperFlags |= f.getMask();
        }
        return (newMapperFlags == this.features) ? this :
            new SerializationConfig(this, newMapperFlags, featureFlags);
    }

    @Override
    public SerializationConfig without(MapperFeature... features)
    {
        int newMapperFlags = this.features;
        for (MapperFeature f : features) {
            // Clears each given mask. Features that are already off leave the value equal, which
            // returns this.
            newMapperFlags &= ~f.getMask();
        }
        return (newMapperFlags == this.features) ? this :
            new SerializationConfig(this, newMapperFlags, featureFlags);
    }

    public SerializationConfig
        withFilterProvider(Resolver resolver)
    {
    	// The comparison is by reference. Passing null while a provider is set creates a copy with
    	// no filter.
    	return (resolver == filterProvider) ? this :
    		new SerializationConfig(this, resolver);
    }

	public SerializationConfig(SerializationConfig src,
            Resolver resolver)
    {
    	// Keeps the base, flags and inclusion, and replaces only the filter.
    	super(src);
    	featureFlags = src.featureFlags;
        serializationInclusion = src.serializationInclusion;
    	filterProvider = resolver;
    }

    /**
     * Fluent factory for constructing instance with specified root name.
     */
    @Override
    public SerializationConfig withRootName(String rootName)
    {
        // A null name that matches a null current name, or a name equal to the current one,
        // returns this. An empty string differs from null: in useRootWrapping it turns wrapping
        // off, while null defers to WRAP_ROOT_VALUE.
        if (rootName == null) { // empty String is ok, however
            if (this.rootName == null) {
                return this;
            }
        } else if (rootName.equals(this.rootName)) {
            return this;
        }
        return new SerializationConfig(this, rootName);
    }
    
    /*
    /**********************************************************
    /* Life-cycle: fluent factories for features, graph inclusions
    /**********************************************************
     */

    /**
     * Uses the given date format; a null format switches to timestamps.
     */
    @Override
    public SerializationConfig withDateFormat(DateFormat df)
    {
    	// A new config is always built first, even for an unchanged format.
    	// WRITE_DATES_AS_TIMESTAMPS is then turned on for a null format and off otherwise.
    	SerializationConfig newConfig = new SerializationConfig(this, config.withDateFormat(df));
        return (df == null) ? newConfig.withFeature(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        		: newConfig.withoutFeature(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    }

    /*
    /**********************************************************
    /* Life-cycle, SerializationFeature configuration
    /**********************************************************
     */

	public SerializationConfig withFeature(SerializationFeature feature)
	{
		// Example: flags 0b0101 and a mask of 0b0100 give 0b0101, which is unchanged, so this is
		// returned. The mapper flags pass through as this.features.
		int newSerFeatureFlags = this.featureFlags | feature.getMask();
		return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
	}

	/**
     * Method for constructing a new instance with
     * additional serialization features enabled.
     */
	public SerializationConfig withFeatures(SerializationFeature first, SerializationFeature... features)
	{
		// At least one feature is required; first is merged with the varargs before the change
		// check.
		int newSerFeatureFlags = this.featureFlags | first.getMask();
		for (SerializationFeature feature : features) {
			newSerFeatureFlags |= feature.getMask();
		}
		return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
	}

	public SerializationConfig withoutFeature(SerializationFeature feature)
	{
		int newSerFeatureFlags = this.featureFlags & ~feature.getMask();
		return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
	}

	/**
     * Method for constructing a new instance with
     * specified set of serialization features disabled.
     */
	public SerializationConfig withoutFeatures(SerializationFeature first, SerializationFeature... features)
	{
		// Clears first and every further mask; if none of them was set, the flags are unchanged
		// and this is returned.
		int newSerFeatureFlags = this.featureFlags & ~first.getMask();
		for (SerializationFeature feature : features) {
			newSerFeatureFlags &= ~feature.getMask();
		}
		return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
	}

	/**
     * Fluent factory method that will construct and return a new configuration
     * object instance with specified features enabled.
     */
    public SerializationConfig addFeatures(SerializationFeature... features) {
    	// Same result as withFeatures, but zero arguments are allowed and return this.
    	int newSerFeatureFlags = this.featureFlags;
    	for (SerializationFeature feature : features) {
    		newSerFeatureFlags |= feature.getMask();
    	}
    	return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
    }

    /**
     * Fluent factory method that will construct and return a new configuration
     * object instance with specified features disabled.
     */
    public SerializationConfig removeFeatures(SerializationFeature... features) {
    	// Zero arguments, or features that are all already off, return this.
    	int newSerFeatureFlags = this.featureFlags;
    	for (SerializationFeature feature : features) {
    		newSerFeatureFlags &= ~feature.getMask();
    	}
    	return (newSerFeatureFlags == this.featureFlags) ? this :
            new SerializationConfig(this, this.features, newSerFeatureFlags);
    }

    /*
    /**********************************************************
    /* Life-cycle: fluent factory methods for other stuff
    /**********************************************************
     */    

    @Override
    public SerializationConfig withView(Class<?> view)
    { return (this.view == view) ? this : new SerializationConfig(this, view); }

    @Override
    public SerializationConfig withVisibility(PropertyAccessor forMethod,
            JsonAutoDetect.Visibility visibility)
    {
    	// Whether a new object is made depends on withBaseSettings: it returns this only when
    	// config.withVisibility returns the same settings instance.
    	return withBaseSettings(config.withVisibility(forMethod, visibility));
    }

    @Override
    public SerializationConfig withClassIntrospector(ClassIntrospector ci)
    { return withBaseSettings(config.withClassIntrospector(ci)); }

    @Override
    public SerializationConfig withSubtypeResolver(SubtypeResolver r)
    { return withBaseSettings(config.withSubtypeResolver(r)); }

    @Override
    public SerializationConfig withTimeZone(TimeZone tz)
    { return withBaseSettings(config.withTimeZone(tz)); }

    @Override
    public SerializationConfig withLocale(Locale l)
    { return withBaseSettings(config.withLocale(l)); }

    /**
     * Fluent factory method for constructing a new instance with
     * specified inclusion mode.
     */
    public SerializationConfig
    withSerializationInclusion(JsonInclude.Include incl) {
        // Enum values compare by identity; passing null on a config that has no inclusion set
        // returns this.
        return (serializationInclusion == incl) ? this : new SerializationConfig(this, incl);
    }

    @Override
    public SerializationConfig withPropertyNaming(PropertyNaming naming)
    { return withBaseSettings(config.withPropertyNaming(naming)); }

    @Override
    public SerializationConfig withAnnotationIntrospector(AnnotationIntrospector ai)
    { return withBaseSettings(config.withAnnotationIntrospector(ai)); }

    @Override
    public SerializationConfig withInsertedAnnotationIntrospector(AnnotationIntrospector ai)
    { return withBaseSettings(config.withInsertedAnnotationIntrospector(ai)); }

    @Override
    public SerializationConfig withAppendedAnnotationIntrospector(AnnotationIntrospector ai)
    { return withBaseSettings(config.withAppendedAnnotationIntrospector(ai)); }

    @Override
    public SerializationConfig withAttributes(TypeAttributes<?> attrs) {
        return withBaseSettings(config.withAttributes(attrs));
    }
    
    @Override
    public SerializationConfig withDefaultTyping(DefaultTypingHandler ti) {
        return withBaseSettings(config.withDefaultTyping(ti));
    }

    @Override
    public SerializationConfig withVisibilityChecker(VisibilityChecker<?> vc)
    { return withBaseSettings(config.withVisibilityChecker(vc)); }
    
    /*
    /**********************************************************
    /* Accessors: generic
    /**********************************************************
     */

    /**
     * A non-null root name wraps if it is not empty; otherwise
     * {@link SerializationFeature#WRAP_ROOT_VALUE} decides.
     */
    @Override
    public boolean useRootWrapping()
    {
        // Example: rootName "" gives false and "root" gives true. Only null falls through to the
        // WRAP_ROOT_VALUE flag.
        String rootName = this.rootName;
        if (rootName != null) {
            return rootName.length() > 0;
        }
        return isEnabled(SerializationFeature.WRAP_ROOT_VALUE);
    }

    public final boolean isEnabled(SerializationFeature f) {
        // True when any bit of the feature's mask is set in featureFlags.
        return (featureFlags & f.getMask()) != 0;
    }

    public final int getFeatureFlags() { return featureFlags; }

    /**
     * Inclusion setting, {@link JsonInclude.Include#ALWAYS} if none was set.
     */
    public JsonInclude.Include getSerializationInclusion()
    {
        // Null means no inclusion was set, so ALWAYS is reported in its place.
        JsonInclude.Include incl = this.serializationInclusion;
        if (incl != null) {
            return incl;
        }
        return JsonInclude.Include.ALWAYS;
    }
    
    /**
     * Turns off getter, is-getter and field detection for features that are disabled.
     */
    @Override
    public VisibilityChecker<?> getVisibilityChecker() {
        // Each disabled auto-detect MapperFeature sets that kind of member to NONE on a derived
        // checker. Enabled ones keep the base visibility.
        VisibilityChecker base = super.getVisibilityChecker();

        if (!isEnabled(MapperFeature.AUTO_DETECT_GETTERS)) {
            base = base.withGetterVisibility(JsonAutoDetect.Visibility.NONE);
        }
        if (!isEnabled(MapperFeature.AUTO_DETECT_IS_GETTERS)) {
            base = base.withIsGetterVisibility(JsonAutoDetect.Visibility.NONE);
        }
        return !isEnabled(MapperFeature.AUTO_DETECT_FIELDS)
                ? base.withFieldVisibility(JsonAutoDetect.Visibility.NONE) : base;
    }
    
    public Resolver getFilterProvider() {
    	return filterProvider;
    }
    
    @Override
    public AnnotationIntrospector getAnnotationIntrospector()
    {
    	// With USE_ANNOTATIONS off, the introspector from AnnotationIntrospector.b0() is returned
    	// in place of the configured one.
    	return isEnabled(MapperFeature.USE_ANNOTATIONS) ?
        		super.getAnnotationIntrospector() :
        		AnnotationIntrospector.b0();
    }

    /*
    /**********************************************************
    /* Introspection methods
    /**********************************************************
     */

	@Override
	public TypeDescription introspectClassAnnotations(JavaType type) {
		// Passing this as the resolver argument compiles only because this class is a
		// ClassResolver. The same config object therefore supplies both settings and resolution.
		return getClassIntrospector().createSerializer(this, type, this);
	}

	@Override
	public TypeDescription introspectDirectClassAnnotations(JavaType type) {
		// Direct class annotations are routed to the introspector's createEnumSerializer method.
		return getClassIntrospector().createEnumSerializer(this, type, this);
	}

    /*
    /**********************************************************
    /* Instantiation methods
    /**********************************************************
     */
    
    @SuppressWarnings("unchecked")
	public <T extends TypeDescription> T serializerInstance(JavaType keyType) {
    	// The cast is unchecked: if T does not match what the introspector returns, a
    	// ClassCastException appears where the caller assigns the result.
    	return (T) getClassIntrospector().createTypeSerializer(this, keyType, this);
    }
    
    /*
    /**********************************************************
    /* Debug support
    /**********************************************************
     */

    @Override
    public String toString() {
        // Example: flags 5 print as "flags=0x5". Only the serialization flags are shown, not the
        // mapper features or other settings.
        return "[SerializationConfig: flags=0x"+Integer.toHexString(featureFlags)+"]";
    }
}
