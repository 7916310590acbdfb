/*
 * Collects the named types for a type or a member: registered extra types that fit, subtypes the
 * annotation introspector reports, and the base type itself, each walked recursively through its
 * declared subtypes. Results are gathered in a map keyed by named type, so repeats are merged and
 * a named entry replaces an unnamed one. The returned list comes from the map's values, so it has
 * no fixed order. Registered extra types live in a lazily created set filled by registerTypes or
 * registerClasses.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class ExtraPropertyCollector extends PropertyCollectorBase {
    /**
     * Null until the first registration; until then both collect methods skip the extra-type scan.
     */
    public LinkedHashSet<NamedType> extraProperties;

    @Override
    public Collection<NamedType> collectFromType(TypeRef type, MapperConfigBase<?> config, AnnotationIntrospector ai) {
        HashMap<NamedType, NamedType> props = new HashMap<>();
        if (extraProperties != null) {
            Class<?> rawClass = type.getRawType();
            for (NamedType nt : extraProperties) {
                // Only registered types that are the given raw type or a subtype of it are added,
                // e.g. a registered Dog is added for Animal but not for String.
                if (rawClass.isAssignableFrom(nt.getType())) {
                    collectProperty(TypeRef.construct(nt.getType(), ai, config), nt, config, ai, props);
                }
            }
        }
        collectProperty(type, new NamedType(type.getRawType(), null), config, ai, props);
        return new ArrayList<>(props.values());
    }

    @Override
    public Collection<NamedType> collectFromMember(AnnotatedMemberProperty type, MapperConfigBase<?> config, AnnotationIntrospector ai) {
        HashMap<NamedType, NamedType> props = new HashMap<>();
        if (extraProperties != null) {
            Class<?> rawClass = type.getRawType();
            for (NamedType nt : extraProperties) {
                if (rawClass.isAssignableFrom(nt.getType())) {
                    collectProperty(TypeRef.construct(nt.getType(), ai, config), nt, config, ai, props);
                }
            }
        }
        // Unlike collectFromType, subtypes declared on the member itself are also collected,
        // before the member's own raw type.
        Collection<NamedType> st = ai.findSubtypes(type);
        if (st != null) {
            for (NamedType nt : st) {
                collectProperty(TypeRef.construct(nt.getType(), ai, config), nt, config, ai, props);
            }
        }
        NamedType nt = new NamedType(type.getRawType(), null);
        collectProperty(TypeRef.construct(type.getRawType(), ai, config), nt, config, ai, props);
        return new ArrayList<>(props.values());
    }

    @Override
    public void registerTypes(NamedType... types) {
        if (extraProperties == null) {
            extraProperties = new LinkedHashSet<>();
        }
        for (NamedType t : types) {
            extraProperties.add(t);
        }
    }

    @Override
    public void registerClasses(Class<?>... types) {
        NamedType[] namedTypes = new NamedType[types.length];
        int i = 0;
        for (Class<?> cls : types) {
            // Each class is wrapped without a name; collectProperty later asks the introspector
            // for one.
            namedTypes[i++] = new NamedType(cls);
        }
        registerTypes(namedTypes);
    }

    // Adds the named type and, recursively, the subtypes declared on it
    public void collectProperty(TypeRef type, NamedType nt,
            MapperConfigBase<?> config, AnnotationIntrospector ai,
            HashMap<NamedType, NamedType> props) {
        if (!nt.hasName()) {
            String n = ai.findTypeName(type);
            if (n != null) {
                nt = new NamedType(nt.getType(), n);
            }
        }
        // Already present: keep the entry but swap in the named value if the stored one has no
        // name, then stop, which also ends recursion when subtypes refer back to a collected type.
        if (props.containsKey(nt)) {
            if (nt.hasName() && !props.get(nt).hasName()) {
                props.put(nt, nt);
            }
            return;
        }
        TypeRef t;
        props.put(nt, nt);
        Collection<NamedType> st = ai.findSubtypes(type);
        if ((st != null) && !st.isEmpty()) {
            for (NamedType str : st) {
                t = TypeRef.construct(str.getType(), ai, config);
                collectProperty(t,
                        !str.hasName() ? new NamedType(str.getType(), ai.findTypeName(t)) : str,
                        config, ai, props);
            }
        }
    }
}
