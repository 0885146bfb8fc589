package BrireVex;

/**
 * The operation class registered as COREOPS.PSEUDOTABLEUPDATE, the update of a pseudo table. No member of it is called here.
 */
class PseudoTableUpdateOperation {
}
