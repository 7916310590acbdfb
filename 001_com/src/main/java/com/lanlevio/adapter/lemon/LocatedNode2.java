/*
 * Node in a parent chain that holds a value and its Locator. getLocation calls locate on every
 * request and caches nothing.
 */
package com.lanlevio.adapter.lemon;

public class LocatedNode2<M> implements LocatedNode {
  
  public final LocatedNode mParent;

  public final M mValue;

  public final Locator<?, ?, ?, M> mLocator;

  public LocatedNode2(LocatedNode parent, M value, Locator<?, ?, ?, M> locator) {
    mParent = parent;
    mValue = value;
    mLocator = locator;
  }

  @Override
  public TextRepresentable getLocation() {
    return mLocator.locate(mValue);
  }

  @Override
  public LocatedNode getParent() {
    return mParent;
  }

}
