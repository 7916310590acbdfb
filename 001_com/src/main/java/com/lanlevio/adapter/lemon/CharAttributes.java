package com.lanlevio.adapter.lemon;

import org.xml.sax.Attributes;

/**
 * {@link Attributes} that can also return attribute values as {@link CharSequence}s.
 *
 * @see Attributes
 */
public interface CharAttributes extends Attributes {

  /**
   * Returns the value of the attribute with the given namespace URI and local name.
   */
  public CharSequence getCharValue(String uri,String localName);
  
  /**
   * Returns the value of the attribute at the given index.
   */
  public CharSequence getCharValue(int index);
}
