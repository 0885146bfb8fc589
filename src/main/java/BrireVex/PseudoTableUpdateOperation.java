package BrireVex;

/**
 * The operation class registered as RSSBUS.COREOPS.PSEUDOTABLEUPDATE, the update of a pseudo table. No member of it is called here.
 */
class PseudoTableUpdateOperation {
}
