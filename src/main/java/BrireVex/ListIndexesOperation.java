package BrireVex;

/**
 * The operation class registered as COREOPS.LISTINDEXES, the listing of indexes. No member of it is called here.
 */
class ListIndexesOperation {
}
