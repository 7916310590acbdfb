/*
 * Holds mapper configuration that adds four settings (mix-in map, property collector, root name
 * and view class) on top of MapperConfigBase, all in final fields. Each copy constructor takes all
 * four from a source configuration and either replaces at most one of them or changes only the
 * base or the feature mask. Concrete subclasses can build their fluent with* variants from these
 * constructors. The lookups at the end read the fields directly.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base class for Mapper Configuration objects.
 *<p>
 * The self-referencing generic type lets the fluent factory methods return
 * the concrete configuration type.
 */
public abstract class BaseMapperConfig<CFG extends FeatureFlag,
           T extends BaseMapperConfig<CFG,T>>
    extends MapperConfigBase<T>
{
    /*
    /**********************************************************************
    /* Default settings
    /**********************************************************************
     */

    /**
     * Default set of features, computed using {@link MapperFeature} defaults.
     */
    public final static int DEFAULT_FEATURES = MapperConfigBase.defaultFeatureMask(MapperFeature.class);

    /*
    /**********************************************************************
    /* Configuration settings
    /**********************************************************************
     */

    /**
     * Mix-in mapping: key is the target type, value is the mix-in class;
     * may be null.
     */
    public final Map<ClassKey,Class<?>> mixIns;

    /**
     * Property collector passed on by every copy constructor except the one that replaces it;
     * getSubtypeResolver returns it.
     */
    public final PropertyCollectorBase introspector;

    /**
     * Root name; null unless given.
     */
    public final String rootName;

    /**
     * View class; null unless given.
     */
    public final Class<?> view;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public BaseMapperConfig(BaseMapperConfig2 base, PropertyCollectorBase i,
            Map<ClassKey,Class<?>> mixins)
    {
        // A fresh configuration starts from the MapperFeature default mask, not from one taken
        // from a source, and root name and view start null.
        super(base, DEFAULT_FEATURES);
        mixIns = mixins;
        introspector = i;
        rootName = null;
        view = null;
    }

    /**
     * Plain copy: base state comes via super(src) and all four settings are kept.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src)
    {
        super(src);
        mixIns = src.mixIns;
        introspector = src.introspector;
        rootName = src.rootName;
        view = src.view;
    }

    /**
     * Moves to another base but keeps the source's feature mask, so only the base settings change.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src, BaseMapperConfig2 base) {
        super(base, src.features);
        mixIns = src.mixIns;
        introspector = src.introspector;
        rootName = src.rootName;
        view = src.view;
    }

    /**
     * Keeps the source's base (src.config) but passes the given mask to super in place of
     * src.features.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src, int features)
    {
        super(src.config, features);
        mixIns = src.mixIns;
        introspector = src.introspector;
        rootName = src.rootName;
        view = src.view;
    }

    /**
     * Same as the plain copy except for the property collector.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src, PropertyCollectorBase i)
    {
        super(src);
        mixIns = src.mixIns;
        introspector = i;
        rootName = src.rootName;
        view = src.view;
    }

    /**
     * Only the root name changes; passing null leaves getRootName returning null.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src, String rootName) {
        super(src);
        mixIns = src.mixIns;
        introspector = src.introspector;
        this.rootName = rootName;
        view = src.view;
    }

    /**
     * Only the view changes; null clears it, and getConfigClass then returns null.
     */
    public BaseMapperConfig(BaseMapperConfig<CFG,T> src, Class<?> view) {
        super(src);
        mixIns = src.mixIns;
        introspector = src.introspector;
        rootName = src.rootName;
        this.view = view;
    }

    /*
    /**********************************************************************
    /* Fluent factory methods
    /**********************************************************************
     */

    public abstract T withTypeResolver(SerializerFactory2 thr);
    /**
     * Each fluent factory is declared to return the concrete type T, so chained calls keep the
     * subclass type without casts.
     */
    public abstract T withDefaultTyping(TypeSerializerFactory ti);
    public abstract T withPropertyNaming(PropertyNamingStrategy pns);

    /**
     * The constructor taking a PropertyCollectorBase gives subclasses a copy that differs only in
     * this setting.
     */
    public abstract T withIntrospector(PropertyCollectorBase ai);
    public abstract T withSubtypeResolver(EventSink ptr);
    
    public abstract T withAttributes(Processor<?> attrs);

    public abstract T withHandlers(HandlerSet<?> p);

    public abstract T withAnnotationIntrospector(AnnotationIntrospector aintr);

    public abstract T withDateFormat(DateFormat df);
    public abstract T withLocale(Locale l);
    public abstract T withTimeZone(TimeZone tz);
    
    public abstract T withInsertedAnnotationIntrospector(AnnotationIntrospector aintr);
    public abstract T withAppendedAnnotationIntrospector(AnnotationIntrospector aintr);

    /**
     * The String constructor copies everything but the root name.
     */
    public abstract T withRootName(String rootName);

    /**
     * The Class constructor copies everything but the view.
     */
    public abstract T withView(Class<?> view);

    public abstract T withVisibility(PropertyAccessor forMethod,
                                                         JsonAutoDetect.Visibility visibility);
    
    /*
    /**********************************************************************
    /* Introspection methods
    /**********************************************************************
     */

    @Override
    public final Class<?> findMixInClassFor(Class<?> cls) {
        // A null map means no mix-ins, so every lookup gives null. Otherwise cls is wrapped in a
        // ClassKey because the map is keyed by ClassKey, and a type with no entry also gives null.
        return (mixIns == null) ? null : mixIns.get(new ClassKey(cls));
    }

    @Override
    public final Class<?> getConfigClass() {
        // The view class is what this reports as the config class.
        return view;
    }
    
    /*
    /**********************************************************************
    /* MapperConfig implementation
    /**********************************************************************
     */

    @Override
    public final PropertyCollectorBase getSubtypeResolver() {
        // Returns the property collector, since there is no separate resolver field.
        return introspector;
    }

    public final String getRootName() {
        return rootName;
    }

    /*
    /**********************************************************************
    /* Helper methods for sub-classes
    /**********************************************************************
     */

    public final int mixInCount() { return (mixIns == null) ? 0 : mixIns.size(); }
}
