package BrireVex;

/**
 * The operation class registered as RSSBUS.COREOPS.LISTINDEXES, the listing of indexes. No member of it is called here.
 */
class ListIndexesOperation {
}
