package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The pattern {@link JsonTypeInfo.As#PROPERTY} with {@link JsonTypeInfo.Id#CLASS} uses
 * fully qualified class names as type IDs. This resolver replaces the fully qualified
 * class name string with an package relative alternative if the class is in the same
 * package or a sub-package of the base type.
 */
public class PackageRelativeTypeIdResolver extends n21 {

    public final String packageName;
    public final String packagePrefix;

    /**
     * packagePrefix keeps the trailing dot and packageName drops it, so a base type com.x.Base
     * gives "com.x." and "com.x". A default-package base gives "" and ".".
     */
    public PackageRelativeTypeIdResolver(oa4 baseType, yi8 factory) {
        super(baseType, factory);

        String baseName = baseType.h().getName();
        int ix = baseName.lastIndexOf('.');

        //if there is no '.' in name, the class is in the default package and
        //Class.getName() returns the name without a package.
        if (ix < 0) {
          packageName = "";
          packagePrefix = ".";
        } else {
          packagePrefix = baseName.substring(0, ix + 1);
          packageName = baseName.substring(0, ix);
        }
    }

    @Override
    public String a(Object value) {

        // With prefix "com.x.", com.x.sub.Foo becomes ".sub.Foo", keeping one dot. com.xy.Foo does
        // not match, because the prefix includes the dot. For a default-package base the prefix is
        // ".", which no class name starts with, so full names are always returned.
        String cls = value.getClass().getName();

        //remove the package name and replace with a leading '.' Starting with '.'
        // tells jackson to interpret the string relative to the base type.
        return cls.startsWith(packagePrefix) ? cls.substring(packagePrefix.length() - 1) : cls;
    }

    @Override
    public oa4 c(String id) {
        // Reverses a: ".sub.Foo" with packageName "com.x" becomes "com.x.sub.Foo". With an empty
        // packageName only the leading dot is dropped. Ids without a leading dot pass through
        // unchanged.
        if (id.startsWith(".")) {
            StringBuilder sb = new StringBuilder(id.length() + packageName.length());
            if (packageName.length() == 0) {
                sb.append(id.substring(1));
            } else {
                sb.append(packageName);
                sb.append(id);
            }
            id = sb.toString();
        }
        return super.c(id);
    }

    /**
     * Reports the minimal-class form, whose ids start with a dot as produced by a.
     */
    @Override
    public JsonTypeInfo.Id f() {
        return JsonTypeInfo.Id.MINIMAL_CLASS;
    }
}
