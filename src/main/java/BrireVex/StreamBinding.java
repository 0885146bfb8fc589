package BrireVex;

/**
 * A binding whose streams are named by a suffix.
 */
abstract class StreamBinding implements Binding {
    // The stream name suffix.
    String suffix;
}
