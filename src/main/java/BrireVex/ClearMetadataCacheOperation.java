package BrireVex;

/**
 * The operation class registered as RSSBUS.COREOPS.CLEARMETADATACACHE, the clearing of the metadata cache. No member of it is called here.
 */
class ClearMetadataCacheOperation {
}
