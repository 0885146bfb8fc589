package BrireVex;

/**
 * One part of a transfer; no line reads a member of it.
 */
public class PartInfo {
}
