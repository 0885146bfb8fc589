package BrireVex;

/**
 * The empty parent of {@link LegacyBase}.
 */
class LegacyParent {
}
