package BrireVex;

/**
 * Takes the results of a metadata request; the columns listed go to the request's context.
 */
public interface ResultCollector {
}
