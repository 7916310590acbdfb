/*
 * Holds ten mapper settings in public final fields: root type, annotation introspector, visibility
 * checker, naming strategy, type resolver host, property handler, date format, attribute handler,
 * locale and time zone. Each with... method leaves this instance untouched. It returns a new one
 * built by the single constructor, copying every value except the one it replaces. Getters return
 * the stored references directly. Because nothing is reassigned, an instance can be shared, and
 * each variation is a separate object.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class BaseMapperConfig2 {
    public final SerializerFactory2 rootType;
    public final AnnotationIntrospector introspector;
    public final MemberVisibilityChecker<?> visibilityChecker;
    public final PropertyNamingStrategy namingStrategy;
    public final EventSink typeResolverHost;
    public final Processor<?> propertyHandler;
    public final DateFormat dateFormat;
    public final TypeSerializerFactory attributeHandler;

    public final Locale locale;
    public final TimeZone timeZone;

    /**
     * Stores every argument by reference with no null checks, so the caller's DateFormat and other
     * objects are shared, not copied.
     */
    public BaseMapperConfig2(SerializerFactory2 rootType, AnnotationIntrospector intr, MemberVisibilityChecker<?>
            visibilityChecker, PropertyNamingStrategy namingStrategy, EventSink typeResHost, Processor<?> propertyHandler,
                             DateFormat dateFormat, TypeSerializerFactory attributeHandler, Locale locale, TimeZone timeZone)

    {
        this.rootType = rootType;
        introspector = intr;
        this.visibilityChecker = visibilityChecker;
        this.namingStrategy = namingStrategy;
        typeResolverHost = typeResHost;
        this.propertyHandler = propertyHandler;
        this.dateFormat = dateFormat;
        this.attributeHandler = attributeHandler;
        this.locale = locale;
        this.timeZone = timeZone;
    }

    /**
     * Rejects a null zone before building anything. The new instance then gets both a date format
     * in that zone and the zone itself, so the two agree. The locale and the other eight values
     * are carried over.
     */
    public BaseMapperConfig2 withTimeZone2(TimeZone timezone)
    {
        DateFormat df;

        if (timezone == null) {
            throw new IllegalArgumentException();
        }

        // dateFormat must not be null here: null fails the instanceof test, and the clone call
        // then throws NullPointerException. A StdDateFormat goes through its own withTimeZone
        // instead of a clone.
        if(dateFormat instanceof StdDateFormat) {
            df = ((StdDateFormat) dateFormat).withTimeZone(timezone);
        } else {
            // Other formats are cloned so the shared instance is left unchanged
            df = (DateFormat) dateFormat.clone();
            df.setTimeZone(timezone);
        }

        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, df, attributeHandler, locale, timezone);
    }

    public AnnotationIntrospector getIntrospector()
    {
        return introspector;
    }

    public SerializerFactory2 getRootType() {
        return rootType;
    }

    public DateFormat getDateFormat()
    {
        return this.dateFormat;
    }

    public TypeSerializerFactory getAttributeHandler()
    {
        return this.attributeHandler;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public PropertyNamingStrategy getNamingStrategy() {
        return this.namingStrategy;
    }

    public TimeZone getTimeZone() {
        return this.timeZone;
    }

    public EventSink getTypeResolverHost() {
        return typeResolverHost;
    }

    public Processor<?> getPropertyHandler()
    {
        return propertyHandler;
    }

    public MemberVisibilityChecker<?> getVisibilityChecker() {
        return visibilityChecker;
    }

    /**
     * Only the locale changes. The date format is passed through as is, so it keeps whatever
     * locale it was built with.
     */
    public BaseMapperConfig2 withLocale(Locale loc)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, loc, timeZone);
    }


    public BaseMapperConfig2 withIntrospector(AnnotationIntrospector intr) {
        return new BaseMapperConfig2(rootType, intr, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }

    /**
     * Passes the current introspector first and the given one second to
     * AnnotationIntrospector.a.d0, then installs the result; withInsertedIntrospector uses the
     * reverse order.
     */
    public BaseMapperConfig2 withAddedIntrospector(AnnotationIntrospector intr) {
        return withIntrospector(AnnotationIntrospector.a.d0(introspector, intr));
    }

    /**
     * The parameter shadows the field, and the unqualified rootType in the constructor call is the
     * parameter.
     */
    public BaseMapperConfig2 withRootType(SerializerFactory2 rootType)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }

    /**
     * Unlike withTimeZone2, this keeps the timeZone field as is and does not apply it to df, so
     * df's own zone and getTimeZone can differ.
     */
    public BaseMapperConfig2 withDateFormat(DateFormat df)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, df, attributeHandler, locale, timeZone);
    }

    public BaseMapperConfig2 withAttributeHandler(TypeSerializerFactory ah)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, ah, locale, timeZone);
    }

    /**
     * Works like withAddedIntrospector with the argument order swapped: the given introspector
     * goes first to AnnotationIntrospector.a.d0.
     */
    public BaseMapperConfig2 withInsertedIntrospector(AnnotationIntrospector intr) {
        return withIntrospector(AnnotationIntrospector.a.d0(intr, introspector));
    }

    public BaseMapperConfig2 withNamingStrategy(PropertyNamingStrategy ns)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, ns,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }

    /**
     * The parameter shadows the field, so the new instance receives the argument, not the current
     * host.
     */
    public BaseMapperConfig2 withTypeResolverHost(EventSink typeResolverHost)
    {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }

    public BaseMapperConfig2 withPropertyHandler(Processor<?> h) {
        return new BaseMapperConfig2(rootType, introspector, visibilityChecker, namingStrategy,
                typeResolverHost, h, dateFormat, attributeHandler, locale, timeZone);
    }

    /**
     * Asks the current visibility checker for a variant with this accessor's visibility changed,
     * and stores that variant; visibilityChecker must not be null.
     */
    public BaseMapperConfig2 withVisibility(PropertyAccessor forMethod, JsonAutoDetect.Visibility visibility) {
        MemberVisibilityChecker<?> vc = visibilityChecker.withVisibility(forMethod, visibility);
        return new BaseMapperConfig2(rootType, introspector, vc, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }

    public BaseMapperConfig2 withVisibilityChecker(MemberVisibilityChecker<?> vc)
    {
        return new BaseMapperConfig2(rootType, introspector, vc, namingStrategy,
                typeResolverHost, propertyHandler, dateFormat, attributeHandler, locale, timeZone);
    }
}
