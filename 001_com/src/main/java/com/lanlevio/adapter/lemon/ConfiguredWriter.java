/*
 * Immutable JSON writer that pairs one feature configuration with a shared JsonFactory, serializer
 * factory and prototype serializer provider, plus an optional root type, pretty printer and
 * schema. Each with, enable, disable and forType method returns this writer when nothing changes
 * and otherwise a copy sharing the factory and providers. The output overloads build a generator
 * and pass it to configureAndWrite, which applies printing and schema, serializes through a
 * provider made for the current config and closes the generator. writeValue(JsonGenerator) skips
 * that setup and leaves the caller's generator open.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ConfiguredWriter
        implements FirmwareDataDecoder {
    /**
     * Marker used in place of a null pretty printer; handed to the generator as null.
     */
    public static final JsonPrettyPrinter DEFAULT_PRETTY_PRINTER = new CompactPrettyPrinter();

    /**
     * Feature settings read on every write; the with, enable and disable methods compare the
     * derived config by identity to decide whether a copy is needed.
     */
    public final fm7 config;

    public final JsonFactory jsonFactory;

    public final ValueSerializerFactory serializerFactory;

    /**
     * Schema passed to the generator before writing; null means none is set.
     */
    public final Labeled schema;

    /**
     * Prototype provider, re-created for each configuration by {@link #serializerProviderFor(fm7)}.
     */
    public final ValueSerializerProvider serializerProvider;

    /**
     * Declared type used for serialization, or {@code null} if not specified.
     */
    public final oa4 rootType;

    /**
     * Three states: null leaves the choice to INDENT_OUTPUT, DEFAULT_PRETTY_PRINTER makes the
     * generator receive null, and any other instance is passed through.
     */
    public final JsonPrettyPrinter prettyPrinter;

    /**
     * Takes the factory and provider members from the mapper; the schema always starts unset here.
     */
    public ConfiguredWriter(ObjectMapper m, fm7 config,
                               oa4 rootType, JsonPrettyPrinter pp)
    {
        this.config = config;
        serializerProvider = m.a0;
        serializerFactory = m.b0;
        this.jsonFactory = m.T;
        this.rootType = rootType;
        prettyPrinter = pp;
        schema = null;
    }

    /**
     * Null root type and printer mean writes use the untyped serializeValue call and INDENT_OUTPUT
     * alone decides indentation.
     */
    public ConfiguredWriter(ObjectMapper m, fm7 config) {
        this(m, config, null, (JsonPrettyPrinter)null);
    }

    /**
     * Schema-only variant: root type and pretty printer stay null.
     */
    public ConfiguredWriter(ObjectMapper m, fm7 config, Labeled schema) {
        this.config = config;
        serializerProvider = m.a0;
        serializerFactory = m.b0;
        this.jsonFactory = m.T;
        rootType = null;
        prettyPrinter = null;
        this.schema = schema;
    }

    /**
     * Copies only the shared factory and providers from base; every other setting comes from the
     * arguments, which the with and forType methods rely on.
     */
    public ConfiguredWriter(ConfiguredWriter base, fm7 config,
                               oa4 rootType, JsonPrettyPrinter pp, Labeled schema)
    {
        this.config = config;
        serializerProvider = base.serializerProvider;
        serializerFactory = base.serializerFactory;
        jsonFactory = base.jsonFactory;
        this.rootType = rootType;
        prettyPrinter = pp;
        this.schema = schema;
    }

    /**
     * Copy constructor that only replaces the configuration.
     */
    public ConfiguredWriter(ConfiguredWriter base, fm7 config) {
        this.config = config;
        serializerProvider = base.serializerProvider;
        serializerFactory = base.serializerFactory;
        jsonFactory = base.jsonFactory;

        // Keeps base's schema, root type and printer so a feature change never loses them.
        schema = base.schema;
        rootType = base.rootType;
        prettyPrinter = base.prettyPrinter;
    }

    /**
     * Returns a writer with the given features disabled, or this writer if nothing changes.
     */
    public ConfiguredWriter disable(SerializationFeature feature, SerializationFeature... other) {
        fm7 newConfig = config.without(feature, other);
        // The identity check returns this writer when the config already lacks the features,
        // instead of building a copy.
        if (newConfig == config) {
            return this;
        }
        return new ConfiguredWriter(this, newConfig);
    }

    /**
     * Returns a writer using the given pretty printer; null switches pretty printing off.
     */
    public ConfiguredWriter with(JsonPrettyPrinter pp) {
        // Compared before the null swap: with(null) on a writer whose printer field is null
        // returns this, while with(null) on a writer holding a printer stores the marker.
        if (pp == prettyPrinter) {
            return this;
        }
        // null is stored as the marker instance
        if (pp == null) {
            pp = DEFAULT_PRETTY_PRINTER;
        }
        return new ConfiguredWriter(this, config, rootType, pp, schema);
    }

    public ConfiguredWriter withDefaultPrettyPrinter() {
        // A new printer instance never equals the current field, so this always returns a new
        // writer.
        return with(new IndentingPrettyPrinter());
    }

    /**
     * Returns a writer that uses the given root type for serializer lookup.
     */
    public ConfiguredWriter forType(oa4 rootType) {
        // Identity, not equality: an equal but distinct type object still yields a new writer.
        if (rootType == this.rootType) {
            return this;
        }
        return new ConfiguredWriter(this, config, rootType, prettyPrinter, schema);
    }

    public ConfiguredWriter forType(Class<?> rootType) {
        return forType(config.constructType(rootType));
    }

    public ConfiguredWriter forType(tj8<?> rootType) {
        return forType(config.getTypeFactory().constructType(rootType.getType()));
    }

    @Override
    public FirmwareVersion version() {
        // Reports the adapter's version and does not depend on this writer's config.
        return DefaultAdapter.INSTANCE.getVersion();
    }

    /**
     * Serializes the value using the given generator.
     */
    public void writeValue(JsonGenerator gen, Object value)
            throws IOException, JsonGenerationException, JsonMappingException
    {
        // Closeable values take a separate path that also closes the value after serializing; this
        // method never closes the generator itself.
        if (config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
            _writeCloseableValue(gen, value, config);
            return;
        }

        // Without a root type the untyped overload is used; with one, the declared type is passed
        // along for serializer lookup.
        if (rootType == null) {
            serializerProviderFor(config).serializeValue(gen, value);
        } else {
            serializerProviderFor(config).serializeValue(gen, value, rootType);
        }

        // Without this feature, output may stay buffered in the generator until the caller flushes
        // or closes it.
        if (config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE)) {
            gen.flush();
        }
    }

    /**
     * Serializes the value as UTF-8 encoded bytes.
     */
    public byte[] writeValueAsBytes(Object value) throws IOException, JsonGenerationException, JsonMappingException
    {
        // Output is collected in an in-memory buffer; configureAndWrite closes the generator, so
        // the bytes read next are complete.
        com.fasterxml.jackson.core.util.a bb = new com.fasterxml.jackson.core.util.a(jsonFactory.h());
        configureAndWrite(this.jsonFactory.o(bb, JsonEncoding.UTF8), value);
        byte[] result = bb.H();
        bb.D();
        return result;
    }

    /**
     * Serializes the value as a String.
     */
    public String writeValueAsString(Object value) throws IOException, JsonGenerationException, JsonMappingException
    {
        // Same flow for text: the result is read only after configureAndWrite has closed the
        // generator.
        RecyclingStringWriter sw = new RecyclingStringWriter(jsonFactory.h());
        configureAndWrite(this.jsonFactory.p(sw), value);
        return sw.getResult();
    }

    public void writeValue(File resultFile, Object value) throws IOException, JsonGenerationException, JsonMappingException
    {
        // Always UTF-8; configureAndWrite closes the generator whether or not writing succeeds.
        configureAndWrite(this.jsonFactory.m(resultFile, JsonEncoding.UTF8), value);
    }

    public void writeValue(OutputStream out, Object value) throws IOException, JsonGenerationException, JsonMappingException
    {
        configureAndWrite(this.jsonFactory.o(out, JsonEncoding.UTF8), value);
    }

    public void writeValue(Writer w, Object value)
            throws IOException, JsonGenerationException, JsonMappingException
    {
        configureAndWrite(this.jsonFactory.p(w), value);
    }

    /**
     * Creates a fresh provider from the prototype on each call, so every write and every
     * canSerialize check gets its own instance for the given config.
     */
    public ValueSerializerProvider serializerProviderFor(fm7 cfg) {
        return serializerProvider.createInstance(cfg, serializerFactory);
    }

    /**
     * Applies pretty printer and schema to the generator, writes the value and closes the generator.
     */
    public final void configureAndWrite(JsonGenerator g, Object value)
            throws IOException, JsonGenerationException, JsonMappingException
    {
        final JsonPrettyPrinter prettyPrinter = this.prettyPrinter;
        if (prettyPrinter != null) {
            // The marker turns into null for the generator, and since the field is non-null the
            // INDENT_OUTPUT branch is not reached, e.g. after with(null) on a writer that held a
            // printer.
            JsonPrettyPrinter pp = (prettyPrinter == DEFAULT_PRETTY_PRINTER) ?
                    null : prettyPrinter;
            g.J(pp);
        } else if (config.isEnabled(SerializationFeature.INDENT_OUTPUT)) {
            g.L();
        }
        // Schema is applied after the printer choice and before any value is written.
        if (schema != null) {
            g.K(schema);
        }
        // Closeable values hand off here after setup; that path closes both the generator and the
        // value.
        if (config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
            writeValueAndClose(g, value, config);
            return;
        }
        // The flag is set before close() so an exception from close itself propagates and is not
        // followed by a second close in finally.
        boolean closed = false;
        try {
            if (rootType == null) {
                serializerProviderFor(config).serializeValue(g, value);
            } else {
                serializerProviderFor(config).serializeValue(g, value, rootType);
            }
            closed = true;
            g.close();
        } finally {
            // Reached only when serialization threw; a close failure here is swallowed so the
            // original exception propagates.
            if (!closed) {
                try {
                    g.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Serializes with the given config and then closes the value; the generator stays open for its
     * owner.
     */
    public final void _writeCloseableValue(JsonGenerator gen, Object value, fm7 cfg)
            throws IOException, JsonGenerationException, JsonMappingException
    {
        Closeable toClose = (Closeable) value;
        try {
            if (rootType == null) {
                serializerProviderFor(cfg).serializeValue(gen, value);
            } else {
                serializerProviderFor(cfg).serializeValue(gen, value, rootType);
            }
            // The flush check reads this writer's config rather than the cfg argument.
            if (this.config.isEnabled(SerializationFeature.FLUSH_AFTER_WRITE_VALUE)) {
                gen.flush();
            }
            // Clearing toClose before close() keeps finally from closing it again; if
            // serialization throws, finally closes the value quietly.
            Closeable tmpToClose = toClose;
            toClose = null;
            tmpToClose.close();
        } finally {
            if (toClose != null) {
                try {
                    toClose.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Used by configureAndWrite: writes the value, then closes the generator and afterwards the
     * value, in that order both on success and in finally.
     */
    public final void writeValueAndClose(JsonGenerator gen, Object value, fm7 cfg)
            throws IOException, JsonGenerationException, JsonMappingException
    {
        Closeable toClose = (Closeable) value;
        try {
            if (rootType == null) {
                serializerProviderFor(cfg).serializeValue(gen, value);
            } else {
                serializerProviderFor(cfg).serializeValue(gen, value, rootType);
            }
            if (schema != null) {
                gen.K(schema);
            }
            // Each resource is nulled before its close so finally only closes what is still open;
            // if the generator's close throws, finally still closes the value quietly.
            JsonGenerator tmpGen = gen;
            gen = null;
            tmpGen.close();
            Closeable tmpToClose = toClose;
            toClose = null;
            tmpToClose.close();
        } finally {
            if (gen != null) {
                try {
                    gen.close();
                } catch (IOException ioe) {
                }
            }
            if (toClose != null) {
                try {
                    toClose.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Builds a provider for the current config only to ask it; no value is written.
     */
    public boolean canSerialize(Class<?> type) {
        return serializerProviderFor(config).hasSerializerFor(type);
    }

    public JsonFactory getJsonFactory() { return jsonFactory; }

    public EventSink getTypeFactory() {
        return config.getTypeFactory();
    }

    /**
     * Parser features are read from the JSON factory, while mapper and serialization features come
     * from the config.
     */
    public boolean isEnabled(JsonParser.Feature f) {
        return jsonFactory.M(f);
    }

    public boolean isEnabled(MapperFeature f) {
        return config.isEnabled(f);
    }

    public boolean isEnabled(SerializationFeature f) {
        return config.isEnabled(f);
    }

    /**
     * Returns a writer with the given features disabled, or this writer if nothing changes.
     */
    public ConfiguredWriter disableFeatures(SerializationFeature... f) {
        fm7 newConfig = config.withoutFeatures(f);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter withSchema(Labeled schema) {
        if (this.schema == schema) {
            return this;
        }
        return new ConfiguredWriter(this, config, rootType, prettyPrinter, schema);
    }

    /**
     * Returns a writer with the given features enabled, or this writer if nothing changes.
     */
    public ConfiguredWriter enable(SerializationFeature feature, SerializationFeature... f) {
        // Same identity rule as disable: a feature set that is already enabled returns this
        // writer.
        fm7 newConfig = config.with(feature, f);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter enable(SerializationFeature feature) {
        fm7 newConfig = config.with(feature);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter disable(SerializationFeature feature) {
        fm7 newConfig = config.without(feature);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter enableFeatures(SerializationFeature... f) {
        fm7 newConfig = config.withFeatures(f);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter with(SerializationAttributes attrs) {
        // Unlike the other with methods, the identity check is on the attributes, before any new
        // config is derived.
        if (attrs == config.getAttributes()) {
            return this;
        }
        return new ConfiguredWriter(this, config.with(attrs));
    }

    /**
     * Date format, locale, time zone, root name and view changes all follow the same rule: copy
     * only when the config object changes.
     */
    public ConfiguredWriter with(DateFormat df) {
        fm7 newConfig = config.with(df);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter with(Locale l) {
        fm7 newConfig = config.with(l);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter with(TimeZone tz) {
        fm7 newConfig = config.with(tz);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter withRootName(String rootName) {
        fm7 newConfig = config.withRootName(rootName);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }

    public ConfiguredWriter withView(Class<?> view) {
        fm7 newConfig = config.withView(view);
        return newConfig == config ? this : new ConfiguredWriter(this, newConfig);
    }
}
