/*
 * Package-private subclass of LegacyParent that adds no members of its own.
 */
package BrireVex;

class LegacyBase extends LegacyParent {
	
}
