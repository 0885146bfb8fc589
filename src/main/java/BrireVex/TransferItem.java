package BrireVex;

/**
 * An item a transfer component moves; no line reads a member of it.
 */
public class TransferItem {
}
