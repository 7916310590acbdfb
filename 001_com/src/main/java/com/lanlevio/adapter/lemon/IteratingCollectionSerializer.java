/*
 * Serializes a collection by walking its iterator and writing one value per element, with null
 * elements written through the provider's serializeNull. If an element serializer is already set,
 * it is used for every element; otherwise a serializer is looked up per runtime element class
 * through the _dynamicSerializers cache. Failures are handed to wrapAndThrow together with the
 * index of the element being written. The with* methods build new instances instead of changing
 * this one.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class IteratingCollectionSerializer extends SequenceSerializerBase<Collection<?>> {

	public IteratingCollectionSerializer(TypeDescriptor elemType, boolean staticTyping, TypeIdBuilder vts,
			SerializedProperty property, com.fasterxml.jackson.databind.b<Object> valueSerializer)
	{
		super(Collection.class, elemType, staticTyping, vts, property, valueSerializer);
	}

	/* true when the collection holds exactly one element */
	@Override
	public boolean hasSingleElement(Collection<?> value)
	{
		// Walks at most two elements, so no size() call is needed: [] gives false, [a] gives true,
		// [a, b, ...] gives false.
		Iterator<?> it = value.iterator();
		if (!it.hasNext()) {
			return false;
		}
		it.next();
		return !it.hasNext();
	}

	/* looks up a serializer per element class when no element serializer is set */
	@Override
	public void serializeContents(Collection<?> value, JsonGenerator jg, SerializingProvider ss)
			throws IOException, JsonGenerationException
	{
		final com.fasterxml.jackson.databind.b<Object> thisSer = _elementSerializer;   
		if (thisSer != null) {
			serializeWithElementSerializer(value, jg, ss, thisSer);
			return;
		}
		final Iterator<?> it = value.iterator();
		if (!it.hasNext()) {
			return;
		}
		SerializerCache2  ccn = _dynamicSerializers;
		final TypeIdBuilder ccT = _valueTypeSerializer;
		int index = 0;
		try {
			do {
				final Object elem = it.next();
				if (elem == null) {
					ss.serializeNull(jg);
				} else {
					Class<?> cc = elem.getClass();
					// The cache is keyed by the element's runtime class, so a list mixing Integer
					// and String resolves two serializers and reuses them.
					com.fasterxml.jackson.databind.b<Object> s = ccn.findSerializer(cc);
					if (s == null) {
						// For a generic element type, a specialized type is built from the runtime
						// class so that type parameters are kept.
						if (_elementType.hasGenericTypes()) {
							s = findSerializerByType(ccn, ss.constructSpecializedType(_elementType, cc), ss);
						} else {
							s = findSerializerByClass(ccn, cc, ss);
						}
						// Re-read after a lookup so later elements see the cache the lookup may
						// have extended.
						ccn = _dynamicSerializers;
					}
					if (ccT == null) {
						s.g(elem, jg, ss);
					} else {
						s.h(elem, jg, ss, ccT);
					}
				}
				++index;
			} while (it.hasNext());
		} catch (Exception e) {
			// index counts elements already written, so if the third element fails, index is 2.
			wrapAndThrow(ss, e, value, index);
		}
	}

	
	public void serializeWithElementSerializer(Collection<?> value, JsonGenerator jg, SerializingProvider provider,
			com.fasterxml.jackson.databind.b<Object> ser) throws IOException, JsonGenerationException
	{
		
		final Iterator<?> it = value.iterator();
		if (it.hasNext()) {
			final TypeIdBuilder vts = _valueTypeSerializer;
			int i = 0;
			do {
				Object elem = it.next();
				try {
					if (elem == null) {
						          provider.serializeNull(jg);
					} else {
						      if (vts == null) {
						          ser.g(elem, jg, provider);
						      } else {
						          ser.h(elem, jg, provider, vts);
						      }
					}
					++i;
				} catch (Exception e) {
					// Here the try sits inside the loop, and i is not incremented for the failing
					// element.
					wrapAndThrow(provider, e, value, i);
				}
			} while (it.hasNext());
		}
	}

	@Override
	public boolean e(Collection<?> value) {
		// Null and a collection with no elements both count as empty.
		return (value == null || value.isEmpty());
	}

	@Override
	public TypedContainerSerializer<?> withValueTypeSerializer(TypeIdBuilder vts) {
		// Keeps the element type, typing mode, property and element serializer, and swaps only the
		// type id builder.
		return new IteratingCollectionSerializer(_elementType, _staticTyping, vts, _property, _elementSerializer);
	}

	@Override
	public IteratingCollectionSerializer withResolved(SerializedProperty property, TypeIdBuilder vts, com.fasterxml.jackson.databind.b<?> elementSerializer) {
		
		return new IteratingCollectionSerializer(this, property, vts, elementSerializer);
	}
	
	public IteratingCollectionSerializer(IteratingCollectionSerializer src, SerializedProperty property,
			TypeIdBuilder vts,com.fasterxml.jackson.databind.b<?> elementSerializer) {
		super(src, property, vts, elementSerializer);
	}

}
