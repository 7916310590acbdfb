/*
 * Holds immutable deserialization settings on top of the shared settings kept by BaseMapperConfig:
 * a bitmask of DeserializationFeature flags, a ValueFactory format strategy and a linked list of
 * OverrideHandler entries. Every with/without method first computes the new value. It returns this
 * when nothing changes and otherwise builds a copy through a constructor that replaces one aspect
 * and carries the rest over from the source. Changes to base settings are made on the wrapped
 * config object and rewrapped through with(BaseMapperConfig2). The create...Context factories pass
 * this config to the type introspector to build type descriptions.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Object that contains baseline configuration used for deserialization
 * operations. Instances are immutable, and can be (re)used without synchronization.
 */
public final class ObjectDeserializationConfig
  extends BaseMapperConfig<DeserializationFeature, ObjectDeserializationConfig>
{
    /**
     * Bitfield (set of flags) of all Deserialization features enabled.
     */
    public final int featureFlags;

    /**
     * Starts as ValueFactory.INSTANCE and is replaced only by withFormatStrategy, which goes
     * through the constructor that takes a ValueFactory.
     */
    public final ValueFactory formatStrategy;

    /**
     * Head of a singly linked list with the newest handler first; null means no overrides, and
     * withoutOverrides restores that state.
     */
    public final LinkedNode<OverrideHandler> overrides;

    /*
    /**********************************************************
    /* Life-cycle, constructors
    /**********************************************************
     */

    public ObjectDeserializationConfig(BaseMapperConfig2 base,
                                       PropertyCollectorBase intr,
                                       Map<ClassKey,Class<?>> mixins)
    {
        // Fresh config: deserialization flags start from the default mask of
        // DeserializationFeature, with the shared strategy instance and no overrides.
        super(base, intr, mixins);
        featureFlags = MapperConfigBase.defaultFeatureMask(DeserializationFeature.class);
        formatStrategy = ValueFactory.INSTANCE;
        overrides = null;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src,
                                       PropertyCollectorBase intr) {
        super(src,intr);
        featureFlags = src.featureFlags;
        formatStrategy = src.formatStrategy;
        overrides = src.overrides;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src,
                                       int features, int featureFlags) {
        // Replaces both bitfields at once: mapper-feature bits go to super and deserialization
        // bits are stored here. Each feature toggle uses this constructor and passes the unchanged
        // bitfield through as is.
        super(src, features);
        this.featureFlags = featureFlags;
        formatStrategy = src.formatStrategy;
        overrides = src.overrides;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src, String rootName) {
        super(src, rootName);
        featureFlags = src.featureFlags;
        overrides = src.overrides;
        formatStrategy = src.formatStrategy;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src, Class<?> view) {
        super(src, view);
        featureFlags = src.featureFlags;
        overrides = src.overrides;
        formatStrategy = src.formatStrategy;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src, BaseMapperConfig2 base) {
        super(src,base);
        featureFlags = src.featureFlags;
        formatStrategy = src.formatStrategy;
        overrides = src.overrides;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src, LinkedNode<OverrideHandler> overrides) {
        // Only the override list changes; super(src) copies all base-class state unchanged.
        super(src);
        featureFlags = src.featureFlags;
        this.overrides = overrides;
        formatStrategy = src.formatStrategy;
    }

    public ObjectDeserializationConfig(ObjectDeserializationConfig src, ValueFactory formatStrategy) {
        // Only the format strategy changes; the flags and the override list come from src.
        super(src);
        featureFlags = src.featureFlags;
        overrides = src.overrides;
        this.formatStrategy = formatStrategy;
    }

    /*
    /**********************************************************
    /* Overrides of base class methods
    /**********************************************************
     */

    @Override
    public ObjectDeserializationConfig without(MapperFeature... features) {
        // Clears each feature's mask bit. Example: features 0b0110 without a feature of mask
        // 0b0010 gives 0b0100 and a new copy; if every feature was already off, the value stays
        // equal and this is returned.
        int newFeatures = this.features;
        for (MapperFeature feature : features) {
            newFeatures &= ~feature.getMask();
        }
        if (newFeatures == this.features) {
            return this;
        }
        return new ObjectDeserializationConfig(this, newFeatures, featureFlags);
    }

    @Override
    public ObjectDeserializationConfig with(MapperFeature... features) {
        // Sets each feature's mask bit; if every bit was already set, no copy is made.
        int newFeatures = this.features;
        for (MapperFeature feature : features) {
            newFeatures |= feature.getMask();
        }
        if (newFeatures == this.features) {
            return this;
        }
        return new ObjectDeserializationConfig(this, newFeatures, featureFlags);
    }

    @Override
    public ObjectDeserializationConfig with(Class<?> view) {
        // Views are compared by reference, so passing the current view class, or null when none is
        // set, returns this.
        return (this.view == view) ? this : new ObjectDeserializationConfig(this, view);
    }

    public Base64Style getBase64Style() {
        // Returns Base642.mimeNoLinefeeds() no matter what the config holds.
        return Base642.mimeNoLinefeeds();
    }

    public final ObjectDeserializationConfig with(BaseMapperConfig2 base) {
        return (config == base) ? this : new ObjectDeserializationConfig(this, base);
    }

    @Override
    public ObjectDeserializationConfig with(PropertyCollectorBase intr) {
        return (introspector == intr) ? this : new ObjectDeserializationConfig(this, intr);
    }

    @Override
    public ObjectDeserializationConfig withRootName(String rootName) {
        // A null name when none is set, or a name equal to the current one, returns this; any
        // other change makes a copy. Calling equals only on the non-null argument avoids a
        // NullPointerException.
        if (rootName == null) {
            if (this.rootName == null) {
                return this;
            }
        } else if (rootName.equals(this.rootName)) {
            return this;
        }
        return new ObjectDeserializationConfig(this, rootName);
    }

    /**
     * Root wrapping is used when a non-empty root name is set; without a root
     * name it follows {@link DeserializationFeature#UNWRAP_ROOT_VALUE}.
     */
    @Override
    public boolean useRootWrapping() {
        // An explicit root name decides alone: an empty string turns wrapping off even when
        // UNWRAP_ROOT_VALUE is enabled, and a non-empty name turns it on. The feature flag is
        // consulted only when the name is null.
        String rootName = this.rootName;
        if (rootName != null) {
            return rootName.length() > 0;
        }
        return isDeserializationFeatureEnabled(DeserializationFeature.UNWRAP_ROOT_VALUE);
    }

    public final boolean isDeserializationFeatureEnabled(DeserializationFeature f) {
        // Tests the feature's mask bit in featureFlags; any non-zero result counts as enabled.
        return (featureFlags & f.getMask()) != 0;
    }

    public final int getDeserializationFeatures() {
        return featureFlags;
    }

    public final ValueFactory getFormatStrategy() {
        return formatStrategy;
    }

    @Override
    public AnnotationIntrospector getAnnotationIntrospector()
    {
        // With USE_ANNOTATIONS off, VersionAwareIntrospector.DEFAULT is returned in place of the
        // configured introspector.
        if (isEnabled(MapperFeature.USE_ANNOTATIONS)) {
            return super.getAnnotationIntrospector();
        }
        return VersionAwareIntrospector.DEFAULT;
    }

    public LinkedNode<OverrideHandler> getOverrides() {
        return overrides;
    }

    @Override
    public VisibilityFilter<?> getAttributes()
    {
        // Each withXxxVisibility call returns a filter that is reassigned to attrs, so the three
        // checks stack; getter visibility is left as the base class reports it.
        VisibilityFilter<?> attrs = super.getAttributes();
        // disabled auto-detection turns the matching visibility off
        if (!isEnabled(MapperFeature.AUTO_DETECT_SETTERS)) {
            attrs = attrs.withSetterVisibility(JsonAutoDetect.Visibility.NONE);
        }
        if (!isEnabled(MapperFeature.AUTO_DETECT_CREATORS)) {
            attrs = attrs.withCreatorVisibility(JsonAutoDetect.Visibility.NONE);
        }
        if (!isEnabled(MapperFeature.AUTO_DETECT_FIELDS)) {
            attrs = attrs.withFieldVisibility(JsonAutoDetect.Visibility.NONE);
        }
        return attrs;
    }

    /*
    /**********************************************************
    /* Other public methods
    /**********************************************************
     */

    /**
     * Returns a copy that uses the given format strategy, or this instance
     * if it already uses it.
     */
    public ObjectDeserializationConfig withFormatStrategy(ValueFactory formatStrategy) {
        if (this.formatStrategy == formatStrategy) {
            return this;
        }
        return new ObjectDeserializationConfig(this, formatStrategy);
    }

    /*
    /**********************************************************
    /* Deserialization feature changes
    /**********************************************************
     */

    public ObjectDeserializationConfig withFeature(DeserializationFeature feature) {
        // ORs in the mask; if the bit was already set, the result equals featureFlags and this is
        // returned. Otherwise the mapper-feature field is carried over unchanged.
        int newDeserFeatures = featureFlags | feature.getMask();
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    public ObjectDeserializationConfig withFeatures(DeserializationFeature first, DeserializationFeature... other) {
        // The separate first parameter forces at least one feature; the rest are ORed in after it.
        int newDeserFeatures = featureFlags | first.getMask();
        for (DeserializationFeature f : other) {
            newDeserFeatures |= f.getMask();
        }
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    /**
     * Varargs form; with no arguments the mask is unchanged and this is returned.
     */
    public ObjectDeserializationConfig with(DeserializationFeature... other) {
        int newDeserFeatures = featureFlags;
        for (DeserializationFeature f : other) {
            newDeserFeatures |= f.getMask();
        }
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    public ObjectDeserializationConfig withoutFeature(DeserializationFeature feature) {
        // Example: flags 0b1011 without a feature of mask 0b0010 gives 0b1001 and a new copy;
        // removing an absent bit returns this.
        int newDeserFeatures = featureFlags & ~feature.getMask();
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    public ObjectDeserializationConfig withoutFeatures(DeserializationFeature first, DeserializationFeature... other) {
        // Clears the first feature's bit, then each further one, and copies only if something was
        // actually cleared.
        int newDeserFeatures = featureFlags & ~first.getMask();
        for (DeserializationFeature f : other) {
            newDeserFeatures &= ~f.getMask();
        }
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    public ObjectDeserializationConfig without(DeserializationFeature... other) {
        int newDeserFeatures = featureFlags;
        for (DeserializationFeature f : other) {
            newDeserFeatures &= ~f.getMask();
        }
        return (newDeserFeatures == featureFlags) ? this
                : new ObjectDeserializationConfig(this, features, newDeserFeatures);
    }

    public ObjectDeserializationConfig withOverride(OverrideHandler mixin) {
        // The handler is prepended, so the most recent addition heads the list; a handler already
        // found by LinkedNode.contains leaves the config as is.
        return LinkedNode.contains(overrides, mixin) ? this : new ObjectDeserializationConfig(this, new LinkedNode<OverrideHandler>(mixin, overrides));
    }

    public ObjectDeserializationConfig withoutOverrides() {
        // The cast selects the LinkedNode constructor: a bare null would match both that one and
        // the ValueFactory constructor and would not compile.
        return overrides == null ? this : new ObjectDeserializationConfig(this, (LinkedNode<OverrideHandler>) null);
    }

    /*
    /**********************************************************
    /* Base configuration changes
    /**********************************************************
     */

    @Override
    public ObjectDeserializationConfig withVisibility(PropertyAccessor accessor, JsonAutoDetect.Visibility visibility) {
        // Every base-setting change below follows this pattern: ask config for a changed copy,
        // then with(BaseMapperConfig2) returns this if config handed back the same instance.
        return with(config.withVisibility(accessor, visibility));
    }

    @Override
    public ObjectDeserializationConfig with(TypeIntrospector typeIntrospector) {
        return with(config.with(typeIntrospector));
    }

    @Override
    public ObjectDeserializationConfig with(InstanceCreator instanceCreator) {
        return with(config.with(instanceCreator));
    }

    @Override
    public ObjectDeserializationConfig with(NamingStrategy namingStrategy) {
        return with(config.with(namingStrategy));
    }

    @Override
    public ObjectDeserializationConfig with(TypeRegistry typeRegistry) {
        return with(config.with(typeRegistry));
    }

    @Override
    public ObjectDeserializationConfig with(TypeInfoBuilder<?> typeInfoBuilder) {
        return with(config.with(typeInfoBuilder));
    }

    @Override
    public ObjectDeserializationConfig with(VisibilityFilter<?> visibilityFilter) {
        return with(config.with(visibilityFilter));
    }

    @Override
    public ObjectDeserializationConfig with(AnnotationIntrospector annotationIntrospector) {
        return with(config.withAnnotationIntrospector(annotationIntrospector));
    }

    @Override
    public ObjectDeserializationConfig with(DateFormat dateFormat) {
        return with(config.with(dateFormat));
    }

    @Override
    public ObjectDeserializationConfig with(Locale locale) {
        return with(config.with(locale));
    }

    @Override
    public ObjectDeserializationConfig with(TimeZone timeZone) {
        return with(config.with(timeZone));
    }

    @Override
    public ObjectDeserializationConfig withAppendedAnnotationIntrospector(AnnotationIntrospector annotationIntrospector) {
        return with(config.withAppendedAnnotationIntrospector(annotationIntrospector));
    }

    @Override
    public ObjectDeserializationConfig withInsertedAnnotationIntrospector(AnnotationIntrospector annotationIntrospector) {
        return with(config.withInsertedAnnotationIntrospector(annotationIntrospector));
    }

    /*
    /**********************************************************
    /* Factory methods
    /**********************************************************
     */

    public <T extends TypeDescription> T createRootContext(ValueType t)
    {
        // The result is cast to whichever TypeDescription subtype T the caller expects; the cast
        // is unchecked, so a wrong T shows up only where the value is used.
        return (T) getTypeIntrospector().forRoot(this, t, this);
    }

    public <T extends TypeDescription> T createBeanContext(ValueType base)
    {
        return (T) getTypeIntrospector().forBean(this, base, this);
    }

    public <T extends TypeDescription> T createKeyContext(ValueType base)
    {
        return (T) getTypeIntrospector().forKey(this, base, this);
    }

    @Override
    public TypeDescription createClassContext(ValueType base)
    {
        // Unlike the generic factories above, this returns TypeDescription directly without a
        // cast.
        return getTypeIntrospector().forClass(this, base, this);
    }

    @Override
    public TypeDescription createDirectClassContext(ValueType base)
    {
        return getTypeIntrospector().forDirectClass(this, base, this);
    }
}
