package BrireVex;

/**
 * The operation class registered as RSSBUS.COREOPS.PSEUDOTABLEDELETE, the delete from a pseudo table. No member of it is called here.
 */
class PseudoTableDeleteOperation {
}
