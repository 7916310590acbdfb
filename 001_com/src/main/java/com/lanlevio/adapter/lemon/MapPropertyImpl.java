/*
 * Handles a Map-valued bean property in both directions. serializeBody reads the map through
 * accessor and passes the wrapper, entry, key and value names to the target l, skipping null keys
 * and values. connect must run before reading: it builds the key and value unmarshallers from the
 * loaders and registers mapElementUnmarshaller under the wrapper name. mapElementUnmarshaller
 * prepares the target map and finally passes it with the bean to accessor.o. entryUnmarshaller
 * fills a two-slot array through keySetter and valueSetter and puts each pair into that map.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.g;
import com.sun.xml.bind.v2.runtime.l;
import com.sun.xml.bind.v2.runtime.unmarshaller.i;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class MapPropertyImpl<BeanT,ValueT extends Map> extends PropertyBase<BeanT> {

    public final com.sun.xml.bind.v2.runtime.reflect.a<BeanT,ValueT> accessor;


	/**
	 * Built from the key and value types in the constructor; serializeBody hands them to target.A,
	 * and connect derives the unmarshallers from them.
	 */
	public com.sun.xml.bind.v2.runtime.h keyLoader;
	public com.sun.xml.bind.v2.runtime.h valueLoader;


   public final QualifiedName wrapperName;
   public final QualifiedName entryName;
    public final QualifiedName keyName;
    public final QualifiedName valueName;


    public final boolean nillable;

    /**
     * Instantiated only when the bean has no map yet; inferImplClass picks it from mapImplClasses
     * using the erased declared type.
     */
    public final Class<? extends ValueT> concreteMapClass;

    

    public MapPropertyImpl(g context, TypeHandlerRegistry rawType) {
        super(context,rawType);
        this.accessor = rawType.getAccessor().n(context);
        this.wrapperName = context.v.g(rawType.getXmlName());
        // Entry, key and value are fixed local names in the empty namespace, unlike the wrapper
        // name, which comes from the property.
        this.entryName = context.v.f("","entry");
        this.keyName = context.v.f("", "key");
        this.valueName = context.v.f("", "value");
        this.nillable = rawType.isNillable();

        this.keyLoader = context.f0(rawType.getKeyType());
        this.valueLoader = context.f0(rawType.getValueType());

        this.concreteMapClass = InstanceFactory.inferImplClass(
        		(Class<ValueT>)TypeUtils.navigator.erasure(rawType.getRawType()),mapImplClasses);

    }

    /**
     * Answers only for the wrapper name; any other name gets null.
     */
    @Override
    public com.sun.xml.bind.v2.runtime.reflect.a accessorFor(String namespaceURI, String localName) {
        if(wrapperName.matches(namespaceURI,localName))
            return accessor;
        else
            return null;
    }

	/**
	 * Each writeEntry or p0 call is matched by one later E. For {a=1, b=null} the calls run:
	 * writeEntry(wrapper); writeEntry(entry), p0(key), A, E, p0(value), A, E, E;
	 * writeEntry(entry), p0(key), A, E, E; then the final E.
	 */
	@Override
	public void serializeBody(BeanT bean, l target, Object outerPeer)
			throws SAXException, AccessorException, IOException,
			XMLStreamException {
		ValueT value = (ValueT) this.accessor.g(bean);
		if (value != null) {
			
			this.writeEntry(target, wrapperName,value);
			for (Map.Entry<Object, Object> vals : ((Map<Object, Object>) value)
					.entrySet()) {
				this.writeEntry(target,entryName,null);
				Object key = vals.getKey();
				if (key != null) {
					target.p0(keyName, key);
					target.A(key,fieldName,keyLoader,false); 
					target.E();
				}
				Object valueobj = vals.getValue();
				if (valueobj != null) {
					target.p0(valueName, valueobj);

					target.A(valueobj,fieldName,valueLoader,false); 
					target.E();
				}
				target.E();
			}
			target.E();

		} else 
		if (this.nillable) {
                target.p0(wrapperName,null);
                target.v0();
                target.E();
		}
		        

    }

       /**
        * entryUnmarshaller reads keyUnmarshaller and valueUnmarshaller, which stay null until this
        * runs, so it must come before any reading.
        */
       @Override
       public void connect(LoaderChain i, NameMap<LoaderPair> o) {
		keyUnmarshaller = keyLoader.i(i.context, true);
		valueUnmarshaller = valueLoader.i(i.context, true);

		o.put(wrapperName, new LoaderPair(mapElementUnmarshaller, null));

	}

	public final i mapElementUnmarshaller = new i(
			false) {

		// Per-thread stacks pushed in r and popped in n; a nested start of this handler pushes on
		// top, and its end pops back to the outer bean and map.
		public ThreadLocal<StackNode<BeanT>> beanStack = new ThreadLocal<StackNode<BeanT>>();
		public ThreadLocal<StackNode<ValueT>> mapStack = new ThreadLocal<StackNode<ValueT>>();

		@Override
		public void c(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag id)
				throws SAXException {
			if (id.matches(entryNameOf(MapPropertyImpl.this))) {
				context.H(entryUnmarshallerOf(MapPropertyImpl.this));
			} else {
				super.c(context, id);
			}
		}

		@Override
		public void r(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag ea) throws SAXException {
			// An existing map is cleared and reused, which keeps its concrete type; only a null
			// map causes concreteMapClass to be instantiated.
			try {
				BeanT bean = (BeanT) context.y().z();
				ValueT value = (ValueT) accessorOf(MapPropertyImpl.this)
						.g(bean);
				if (value == null) {
					value = (ValueT) InstanceFactory
							.create(concreteMapClassOf(MapPropertyImpl.this));
				} else {
					value.clear();
				}
				StackNode.pushRaw(beanStack, bean);
				StackNode.pushRaw(mapStack, value);
				context.K(value);
			} catch (AccessorException e) {
				// Nulls are pushed so the pops in n stay balanced, and a throwaway HashMap
				// receives the entries; n then skips storing because the bean is null.
				i.l(e, true);
				
				StackNode.pushRaw(beanStack, null);
				StackNode.pushRaw(mapStack, null);
				context.K(new HashMap());
			}
		}

		@Override
		public void n(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag enterElementCallbackCookie)
				throws SAXException {
			// Pops in the same order that r pushed.
			super.n(context, enterElementCallbackCookie);
			try {
				Object bean = StackNode.popRaw(beanStack);
				Object map = StackNode.popRaw(mapStack);
				if (bean != null)
					accessorOf(MapPropertyImpl.this).o(bean, map);
			} catch (AccessorException e) {
				i.l(e, true);
			}
		}

		@Override
		public Collection<QName> i() {
			return Collections.singleton(entryNameOf(MapPropertyImpl.this).toQName());
		}

	};

	/**
	 * r makes a fresh two-slot array for each entry, with slot 0 for the key and slot 1 for the
	 * value; n puts the pair into the Map taken from context.y().z().
	 */
	public final i entryUnmarshaller = new i(false) {

		@Override
		public void c(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag acquisitionPoint)
				throws SAXException {
			if (acquisitionPoint.matches(keyNameOf(MapPropertyImpl.this))) {
				context.H(keyUnmarshallerOf(MapPropertyImpl.this));
				context.J(getKeySetter());
			} else if (acquisitionPoint.matches(valueNameOf(MapPropertyImpl.this))) {
				context.H(valueUnmarshallerOf(MapPropertyImpl.this));
				context.J(getValueSetter());
			} else
				super.c(context, acquisitionPoint);
		}

		@Override
		public Collection<QName> i() {
			return Arrays.asList(keyNameOf(MapPropertyImpl.this).toQName(), valueNameOf(MapPropertyImpl.this).toQName());
		}

		@Override
		public void r(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag ea) {
			context.K(new Object[2]);
		}

		@Override
		public void n(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				ElementTag ea) {
			// A missing key or value element leaves its slot null, and that null is what gets put.
			final Object[] keyValue = (Object[]) context.z();
			final Map map = (Map) context.y().z();
			map.put(keyValue[0], keyValue[1]);
		}

	};

	@Override
	public String getItem(BeanT bean) {
		return null;
	}

	@Override
	public PropertyKind getKind() {
		return PropertyKind.MAP;
	}

	@Override
	public void reset(BeanT bean) throws AccessorException {
		accessor.o(bean, null);
	}

	public static final Class[] mapImplClasses = new Class[] { HashMap.class,
			TreeMap.class, LinkedHashMap.class

	};

	// Per-thread stack of values pushed while unmarshalling nested maps.
	public static final class StackNode<T> {
		public StackNode<T> next;
		public T value;

		public StackNode(StackNode<T> next, T value) {
			this.next = next;
			this.value = value;
		}

		public StackNode(T value) {
			this.value = value;
		}

		/**
		 * Expects a prior push, because on an empty stack node is null and node.next throws
		 * NullPointerException. Example: push A, push B; pop gives B and leaves A on top; pop
		 * again gives A and removes the ThreadLocal entry.
		 */
		public static <T> T pop(ThreadLocal<StackNode<T>> stack) {
			StackNode<T> node = stack.get();
			StackNode<T> previous = node.next;
			if (previous == null) {
				stack.remove();
			} else {
				stack.set(previous);
			}
			return node.value;
		}

		/**
		 * Raw-typed wrappers, so the handlers can use their differently typed stacks with Object
		 * values, including null.
		 */
		public static Object popRaw(ThreadLocal stack) {
			return pop(stack);
		}

		public static void pushRaw(ThreadLocal stack,
				Object value) {
			push(stack, value);
		}

		public static <T> void push(ThreadLocal<StackNode<T>> stack, T value) {
			StackNode<T> previous = stack.get();
			if (previous == null) {
				stack.set(new StackNode<T>(value));
			} else {
				StackNode<T> current = new StackNode<T>(previous, value);
				stack.set(current);
			}
		}
	};

	/**
	 * Shared setters whose only state is the fixed array slot: 0 for the key and 1 for the value.
	 */
	public static final com.sun.xml.bind.v2.runtime.unmarshaller.l keySetter = new ArrayIndexSetter(
			0);

	public static com.sun.xml.bind.v2.runtime.unmarshaller.l getKeySetter() {
		return keySetter;
	}

	public static final com.sun.xml.bind.v2.runtime.unmarshaller.l valueSetter = new ArrayIndexSetter(
			1);

	public static com.sun.xml.bind.v2.runtime.unmarshaller.l getValueSetter() {
		return valueSetter;
	}

	public static final class ArrayIndexSetter implements
			com.sun.xml.bind.v2.runtime.unmarshaller.l {

		public final int index;

		public ArrayIndexSetter(int index) {
			this.index = index;
		}

		/**
		 * Expects context.z() to be an Object[] with more than index slots; any other object fails
		 * the cast.
		 */
		@Override
		public void b(
				com.sun.xml.bind.v2.runtime.unmarshaller.u.e context,
				final Object value) {
			final Object[] array = (Object[]) context.z();
			array[index] = value;
		}

	};

	/**
	 * Static getters that the anonymous handlers call with MapPropertyImpl.this to read the
	 * enclosing instance's fields.
	 */
	public static Class concreteMapClassOf(MapPropertyImpl property) {
		return property.concreteMapClass;
	}

	public static QualifiedName keyNameOf(
			MapPropertyImpl property) {
		return property.keyName;
	}

	public static QualifiedName valueNameOf(
			MapPropertyImpl property) {
		return property.valueName;
	}

	public static QualifiedName entryNameOf(
			MapPropertyImpl property) {
		return property.entryName;
	}

	public static com.sun.xml.bind.v2.runtime.reflect.a accessorOf(MapPropertyImpl property) {
		return property.accessor;
	}

	public static i entryUnmarshallerOf(
			MapPropertyImpl property) {
		return property.entryUnmarshaller;
	}

	public static i keyUnmarshallerOf(MapPropertyImpl property) {
		return property.keyUnmarshaller;
	}

	public static i valueUnmarshallerOf(
			MapPropertyImpl property) {
		return property.valueUnmarshaller;
	}


    /**
     * Calls p0, F and D in that order with the same name and value; serializeBody closes each such
     * call with a later E.
     */
    public final void writeEntry(l target,QualifiedName name,Object value) throws IOException, XMLStreamException, SAXException {

      
        target.p0(name,value);

        target.F(value);

        target.D();
    }

   
	/**
	 * Null until connect assigns them.
	 */
	public i keyUnmarshaller;
	public i valueUnmarshaller;
}
