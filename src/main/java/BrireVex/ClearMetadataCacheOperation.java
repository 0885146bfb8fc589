package BrireVex;

/**
 * The operation class registered as COREOPS.CLEARMETADATACACHE, the clearing of the metadata cache. No member of it is called here.
 */
class ClearMetadataCacheOperation {
}
