/*
 * Pairs a bean name with a class name, creates the object through java.beans.Beans and then gives
 * the new object its starting data from a DataHandler.
 */
package com.lanlevio.adapter.lemon;

import java.beans.Beans;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class BeanSpec {

  public String name, className;

  public BeanSpec(String name, String className) {
    this.name = name;
    this.className = className;
  }

  /**
   * Beans.instantiate may load a serialized copy of the class or build a new one. DataFetcher2 is
   * checked first. Externalizable input is read only when p is non-null and p.m() gives a stream.
   */
  public Object instantiate(DataHandler p, ClassLoader loader) throws IOException, ClassNotFoundException {
    Object instance = Beans.instantiate(loader, className);
    if (instance != null) {
      if (instance instanceof DataFetcher2) {
        ((DataFetcher2) instance).fetch(name, p);
      } else if (instance instanceof Externalizable && p != null) {
        InputStream is = p.m();
        if (is != null)
          ((Externalizable) instance).readExternal(new ObjectInputStream(is));
      }
    }
    return instance;
  }

  public String getClassName() {
    return className;
  }

  public String getName() {
    return name;
  }
}
