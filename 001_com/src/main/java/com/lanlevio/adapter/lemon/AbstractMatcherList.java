package com.lanlevio.adapter.lemon;

/**
 * Abstract matcher for holding a list of other matchers.
 */
public abstract class AbstractMatcherList<T> extends DescribedMatcher3<T> {
  public final Iterable<ValueMatcher2<? super T>> matchers;

  public AbstractMatcherList(Iterable<ValueMatcher2<? super T>> matchers) {
    this.matchers = matchers;
  }

  @Override
  public abstract boolean matches(Object o);

  /**
   * Returns {@code mode} as soon as one matcher's result equals it, otherwise {@code !mode}.
   */
  public boolean matchesMode(Object o, boolean mode) {
    // A mode of true acts as any-of, false as all-of. An empty list yields !mode, so all-of over
    // nothing is true.
    for (ValueMatcher2<? super T> matcher : matchers) {
      if (matcher.matches(o) == mode) {
        return mode;
      }
    }
    return !mode;
  }

  @Override
  public abstract void describeTo(ChainableSink sink);

  public void describeList(ChainableSink sink, String delimiter) {
    sink.addRecords("(", " " + delimiter + " ", ")", matchers);
  }
}
