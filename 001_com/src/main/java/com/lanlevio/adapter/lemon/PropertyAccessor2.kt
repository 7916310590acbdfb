package com.lanlevio.adapter.lemon

/**
 * Reads a property from a receiver of type T; being (T) -> V, an instance also works wherever a
 * one-argument function is expected.
 */
public interface PropertyAccessor2<T, V> : PropertyAccessor<V>, (T) -> V {
	/**
	 * Returns the value of the property for the given receiver.
	 */
	public fun get(receiver: T): V

	/**
	 * A getter to get the value of the property.
	 */
	public override val getter: GetterAccessor<T, V>

	/**
	 * Returns the delegate of the property for the given object, if any.
	 * @param receiver the object for which the delegate is requested.
	 */
	@SinceVersion("1.1")
	public fun getDelegate(receiver: T): Any?

	/**
	 * A getter to get the value of the property.
	 */
	public interface GetterAccessor<T, V> : PropertyAccessor.Getter<V>, (T) -> V
}
