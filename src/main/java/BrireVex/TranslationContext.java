package BrireVex;

/**
 * What the visitors of one translation of a query tree share.
 */
public class TranslationContext {
}
