/*
 * Pairs a type with an array of qualified XML names and builds a map from resolved types to these
 * pairs. getQName and getBinding return null, isSimpleType returns false, and getQNames returns
 * the stored array.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class TypeInfoImpl<TypeT,ClassDeclT> extends com.sun.xml.bind.v2.model.impl.f<TypeT,ClassDeclT> implements XmlTypedType<TypeT,ClassDeclT> {

	public final QName[] qNames;

	public TypeInfoImpl(TypeT type, QName... qNames) {
		// The first name is passed to the superclass constructor, or null when no names are given.
		super(type, qNames.length > 0 ? qNames[0] : null);
		this.qNames = qNames;
	}

	public static <TypeT,ClassDeclT> Map<TypeT, TypeInfoImpl<TypeT,ClassDeclT>> buildInfoMap(TypeRegistry<TypeT, ClassDeclT, ?, ?> typeInfoSet) {
		final Map<TypeT, TypeInfoImpl<TypeT,ClassDeclT>> infoMap = new HashMap<TypeT, TypeInfoImpl<TypeT,ClassDeclT>>();

		// If two entries resolve to the same type, the later put replaces the earlier one in the
		// HashMap.
		for (com.sun.xml.bind.v2.model.impl.k dt: com.sun.xml.bind.v2.model.impl.k.b0) {
			TypeT type = typeInfoSet.resolveType(dt.d());
			infoMap.put(type, new TypeInfoImpl<TypeT, ClassDeclT>(type, dt.g0()));
		}
		return infoMap;
	}

	@Override
	public final QName getQName() {
		return null;
	}

	@Override
	public final boolean isSimpleType() {
		return false;
	}

	@Override
	public final XmlBindingType<TypeT,ClassDeclT> getBinding() {
		return null;
	}

	public final QName[] getQNames() {
		return qNames;
	}
}
