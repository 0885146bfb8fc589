/*
 * ValueWrapper whose constructor sets the type to 4 after the base constructor runs.
 */
package BrireVex;

public class FixedTypeWrapper extends ValueWrapper {

	public FixedTypeWrapper(Object wrappedValue, Object originalValue) {
		super(wrappedValue, originalValue);
		setType(4);
	 }
	
}
