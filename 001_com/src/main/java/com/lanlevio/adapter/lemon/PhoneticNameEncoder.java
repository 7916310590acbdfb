/*
 * Wraps a BeiderMorseEngine set up for generic names, approximate rules and concatenation. Each
 * setter replaces the engine with a new one that keeps the other two settings, so an encode
 * already in progress keeps using the engine it started with.
 */
package com.lanlevio.adapter.lemon;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.language.bm.NameType;
import org.apache.commons.codec.language.bm.RuleType;

/**
 * <p>
 * Encodes names into their Beider-Morse encoding to create a group of phonetically similar
 * encodings.
 * </p>
 */
public class PhoneticNameEncoder implements ObjectEncoder {
    /**
     * Public and replaced by each setter, so a held reference captures the configuration as it was
     * at that moment.
     */
    public BeiderMorseEngine engine;

    public PhoneticNameEncoder() {
        engine = new BeiderMorseEngine(NameType.GENERIC, RuleType.APPROX, true);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        // Non-String input, including null, throws EncoderException, whereas encode(String)
        // returns null for null.
        if (!(source instanceof String)) {
            throw new EncoderException("BeiderMorseEncoder encode parameter is not of type String");
        }
        return encode((String) source);
    }

    public NameType getNameType() {
        return engine.getNameType();
    }

    public RuleType getRuleType() {
        return engine.getRuleType();
    }

    public boolean isConcatenated() {
        return engine.isConcat();
    }

    public void setConcatenated(boolean concatenated) {
        engine = new BeiderMorseEngine(engine.getNameType(), engine.getRuleType(), concatenated);
    }

    @Override
    public String encode(String source) throws EncoderException {
        if (source == null) {
            return null;
        }
        return engine.encode(source);
    }

    public void setNameType(NameType nameType) {
        engine = new BeiderMorseEngine(nameType, engine.getRuleType(), engine.isConcat());
    }

    public void setRuleType(RuleType ruleType) {
        engine = new BeiderMorseEngine(engine.getNameType(), ruleType, engine.isConcat());
    }
}
