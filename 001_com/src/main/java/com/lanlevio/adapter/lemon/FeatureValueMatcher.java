package com.lanlevio.adapter.lemon;

/**
 * Matcher that checks that a particular feature has a certain value.
 *
 * @param <T> type of object to check feature on
 * @param <U> type of value of feature
 */
public abstract class FeatureValueMatcher<T, U> extends TypeSafeMatcher<T> {
    public static final TypeFinder FEATURE_VALUE_OF = new TypeFinder("featureValueOf", 1, 0);
    public final String featureName;
    public final ValueMatcher2<? super U> matcher;
    public final String mismatchPrefix;


    public FeatureValueMatcher(ValueMatcher2<? super U> matcher, String featureName, String mismatchPrefix) {
        super(FEATURE_VALUE_OF);
        this.matcher = matcher;
        this.featureName = featureName;
        this.mismatchPrefix = mismatchPrefix;
    }

    public abstract U extractValue(T actual);

    @Override
    public boolean matchesSafely(T actual, ChainableSink mismatchDescription) {
        U featureValue = extractValue(actual);
        if (matcher.matches(featureValue)) {
            return true;
        }

        mismatchDescription.withTag(mismatchPrefix).withTag(" ");
        matcher.describeMismatch(featureValue, mismatchDescription);
        return false;
    }

    @Override
    public final void describeTo(ChainableSink description) {
        description.withTag(featureName).withTag(" ").addEntry(matcher);
    }
}
