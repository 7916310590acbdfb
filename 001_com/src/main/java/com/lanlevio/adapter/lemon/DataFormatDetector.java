/*
 * Picks which of several JsonFactory instances best recognizes some input by asking each one, in
 * array order, to score the same buffered bytes. Both entry points wrap their input in an accessor
 * and pass it to detectFormat, which keeps the strongest score at or above the minimal level. The
 * search stops early once the optimal level is reached. Instances are immutable: each with method
 * returns a copy with one setting changed, or this when the value is unchanged.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.format.MatchStrength;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class DataFormatDetector {
    /**
     * Default stream lookahead in bytes; the varargs constructor passes the same value, 64.
     */
    public static final int DEFAULT_MAX_INPUT_LOOKAHEAD = 64;
    public final JsonFactory[] factories;
    public final MatchStrength minimalMatch;
    public final MatchStrength optimalMatch;
    public final int maxInputLookahead;

    public DataFormatDetector(JsonFactory... detectors) {
        // With these defaults, a SOLID_MATCH ends the search, WEAK_MATCH is the lowest score kept,
        // and streams get a 64-byte lookahead buffer.
        this(detectors, MatchStrength.SOLID_MATCH, MatchStrength.WEAK_MATCH, 64);
    }

    public DataFormatDetector(Collection<JsonFactory> detectors) {
        this((JsonFactory[])detectors.toArray(new JsonFactory[detectors.size()]));
    }

    public DataFormatDetector(JsonFactory[] detectors, MatchStrength optMatch, MatchStrength minMatch, int maxInputLookahead) {
        this.factories = detectors;
        this.optimalMatch = optMatch;
        this.minimalMatch = minMatch;
        this.maxInputLookahead = maxInputLookahead;
    }

    public JsonSniffResult findFormatFromStream(InputStream in) throws IOException {
        // The buffer length equals maxInputLookahead (64 by default), and the accessor is given
        // this buffer to hold bytes taken from the stream.
        byte[] empty = new byte[this.maxInputLookahead];
        FormatInputAccessor.Standard accessor = new FormatInputAccessor.Standard(in, empty);
        return this.detectFormat(accessor);
    }

    public JsonSniffResult findFormatFromBytes(byte[] fullInputData) throws IOException {
        FormatInputAccessor.Standard accessor = new FormatInputAccessor.Standard(fullInputData);
        return this.detectFormat(accessor);
    }

    public final JsonSniffResult detectFormat(FormatInputAccessor.Standard acc) throws IOException {
        JsonFactory bestMatch = null;
        MatchStrength bestMatchStrength = null;
        JsonFactory[] candidates = this.factories;
        int count = candidates.length;

        for(int i = 0; i < count; ++i) {
            JsonFactory f = candidates[i];
            // Rewinding before each factory makes every candidate read the input from its start
            // rather than from where the previous one stopped.
            acc.reset();
            MatchStrength strength = f.hasFormat(acc);
            // A score is kept only if it is non-null, at least minimalMatch and strictly above the
            // best so far, so on a tie the earlier factory wins. With the defaults, factories
            // scoring WEAK_MATCH then SOLID_MATCH pick the second, and a lone factory scoring
            // INCONCLUSIVE yields no match.
            if (strength != null && strength.ordinal() >= this.minimalMatch.ordinal() && (bestMatch == null || bestMatchStrength.ordinal() < strength.ordinal())) {
                bestMatch = f;
                bestMatchStrength = strength;
                // Reaching optimalMatch ends the loop, so later factories are never consulted even
                // if one would score FULL_MATCH after an earlier SOLID_MATCH.
                if (strength.ordinal() >= this.optimalMatch.ordinal()) {
                    break;
                }
            }
        }

        // When no factory qualified, bestMatch and bestMatchStrength are both still null and are
        // passed on as such.
        return acc.createMatcher(bestMatch, bestMatchStrength);
    }

    public DataFormatDetector withMinimalMatch(MatchStrength minLevel) {
        return minLevel == this.minimalMatch ? this : new DataFormatDetector(this.factories, this.optimalMatch, minLevel, this.maxInputLookahead);
    }

    public DataFormatDetector withOptimalMatch(MatchStrength optLevel) {
        return optLevel == this.optimalMatch ? this : new DataFormatDetector(this.factories, optLevel, this.minimalMatch, this.maxInputLookahead);
    }

    public DataFormatDetector withMaxInputLookahead(int lookaheadBytes) {
        return lookaheadBytes == this.maxInputLookahead ? this : new DataFormatDetector(this.factories, this.optimalMatch, this.minimalMatch, lookaheadBytes);
    }
}
