/*
 * Forwards every overridden JsonGenerator call to the generator in delegate, passing arguments
 * unchanged and returning its results, so a subclass can override single calls and inherit plain
 * forwarding for the rest. The four methods that return a JsonGenerator (H, L, e and f) return
 * this wrapper instead of the delegate's result, which keeps chained calls going through the
 * wrapper. The wrapper holds no state besides the delegate reference, so writing, flushing,
 * closing and configuration all act on the delegate, one call at a time with no buffering or
 * reordering.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * すべての呼び出しを別の{@link JsonGenerator}へ委譲するジェネレータ。
 */
public class DelegatingJsonGenerator extends JsonGenerator {
    /**
     * Public and not final: every override reads this field at call time, so reassigning it sends
     * all later calls to the new target, and a null value makes each call throw
     * NullPointerException.
     */
    public JsonGenerator delegate;

    /**
     * The generator is stored as given, with no null check.
     */
    public DelegatingJsonGenerator(JsonGenerator delegate) {
        this.delegate = delegate;
    }


    @Override
    public void A0() throws IOException, JsonGenerationException {
        this.delegate.A0();
    }

    @Override
    public void B0() throws IOException, JsonGenerationException {
        this.delegate.B0();
    }


    /**
     * Returns the delegate's result as is, since the wrapper keeps nothing of its own.
     */
    @Override
    public JsonPathSegment C() {
        return this.delegate.C();
    }


    @Override
    public void C0(PreparedText sid) throws IOException, JsonGenerationException {
        this.delegate.C0(sid);
    }

    @Override
    public Object D() {
        return this.delegate.D();
    }

    @Override
    public void D0(String name) throws IOException, JsonGenerationException {
        this.delegate.D0(name);
    }

    @Override
    public void E0(char[] text, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.E0(text, offset, len);
    }

    /**
     * The answer follows the delegate's settings, because the wrapper has none to consult.
     */
    @Override
    public boolean F(JsonGenerator.Feature f) {
        return this.delegate.F(f);
    }

    @Override
    public void G0(com.fasterxml.jackson.core.a option) throws IOException, JsonProcessingException {
        this.delegate.G0(option);
    }

    /**
     * The codec is handed to the delegate and the delegate's return value is dropped; returning
     * this keeps chained calls on the wrapper.
     */
    @Override
    public JsonGenerator H(JsonCodec codec) {
        this.delegate.H(codec);
        return this;
    }


    @Override
    public void H0(byte[] data, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.H0(data, offset, len);
    }

    @Override
    public void K(Labeled pp) {
        this.delegate.K(pp);
    }

    /**
     * Like H, returns the wrapper rather than whatever the delegate returns.
     */
    @Override
    public JsonGenerator L() {
        this.delegate.L();
        return this;
    }

    @Override
    public void P(BinaryEncoding b642variant, byte[] data, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.P(b642variant, data, offset, len);
    }


    @Override
    public void U(boolean state) throws IOException, JsonGenerationException {
        this.delegate.U(state);
    }

    @Override
    public void X() throws IOException, JsonGenerationException {
        this.delegate.X();
    }

    @Override
    public void Z() throws IOException, JsonGenerationException {
        this.delegate.Z();
    }

    @Override
    public boolean a(Labeled sid) {
        return this.delegate.a(sid);
    }

    @Override
    public void a0(PreparedText name) throws IOException, JsonGenerationException {
        this.delegate.a0(name);
    }

    @Override
    public void b0(String name) throws IOException, JsonGenerationException {
        this.delegate.b0(name);
    }

    /**
     * Only the parser is passed on, so anything the delegate writes while handling it bypasses
     * this class's overrides; d behaves the same way.
     */
    @Override
    public void c(JsonParser parser) throws IOException, JsonProcessingException {
        this.delegate.c(parser);
    }

    @Override
    public void c0() throws IOException, JsonGenerationException {
        this.delegate.c0();
    }

    /**
     * Closing the wrapper closes the delegate, and isClosed reports the delegate's state, so the
     * two never disagree.
     */
    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public void d(JsonParser parser) throws IOException, JsonProcessingException {
        this.delegate.d(parser);
    }

    /**
     * The delegate's return value is dropped and the wrapper is returned in its place.
     */
    @Override
    public JsonGenerator e(JsonGenerator.Feature feature) {
        this.delegate.e(feature);
        return this;
    }

    @Override
    public JsonGenerator f(JsonGenerator.Feature feature) {
        // Same as e: chaining after f stays on the wrapper and any subclass override.
        this.delegate.f(feature);
        return this;
    }

    @Override
    public void e0(double feature) throws IOException, JsonGenerationException {
        this.delegate.e0(feature);
    }

    @Override
    public void f0(float feature) throws IOException, JsonGenerationException {
        this.delegate.f0(feature);
    }

    /**
     * Acts only on the delegate, since the wrapper holds no buffer to empty.
     */
    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public void g0(int value) throws IOException, JsonGenerationException {
        this.delegate.g0(value);
    }

    @Override
    public void h0(long value) throws IOException, JsonGenerationException {
        this.delegate.h0(value);
    }

    @Override
    public void i0(String value) throws IOException, JsonGenerationException, UnsupportedOperationException {
        this.delegate.i0(value);
    }

    @Override
    public boolean isClosed() {
        return this.delegate.isClosed();
    }

    @Override
    public void j0(BigDecimal dec) throws IOException, JsonGenerationException {
        this.delegate.j0(dec);
    }

    @Override
    public void k0(BigInteger big) throws IOException, JsonGenerationException {
        this.delegate.k0(big);
    }

    @Override
    public void s0(char c) throws IOException, JsonGenerationException {
        this.delegate.s0(c);
    }

    @Override
    public void t0(String data) throws IOException, JsonGenerationException {
        this.delegate.t0(data);
    }

    @Override
    public void u0(String c, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.u0(c, offset, len);
    }

    @Override
    public void v0(char[] c, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.v0(c, offset, len);
    }


    /**
     * Reports the delegate's version, not one belonging to the wrapper.
     */
    @Override
    public FirmwareVersion version() {
        return this.delegate.version();
    }


    @Override
    public void w0(byte[] data, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.w0(data, offset, len);
    }

    /**
     * The object goes straight to the delegate, so writes made while serializing it do not pass
     * through a subclass's overrides.
     */
    @Override
    public void writeObject(Object pojo) throws IOException, JsonProcessingException {
        this.delegate.writeObject(pojo);
    }

    @Override
    public void x0(String data) throws IOException, JsonGenerationException {
        this.delegate.x0(data);
    }

    @Override
    public void y0(String data, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.y0(data, offset, len);
    }

    /**
     * The codec is read from the delegate, matching H, which passes codecs on without keeping them
     * here.
     */
    @Override
    public JsonCodec z() {
        return this.delegate.z();
    }


    @Override
    public void z0(char[] data, int offset, int len) throws IOException, JsonGenerationException {
        this.delegate.z0(data, offset, len);
    }
}
