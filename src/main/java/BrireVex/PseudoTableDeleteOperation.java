package BrireVex;

/**
 * The operation class registered as COREOPS.PSEUDOTABLEDELETE, the delete from a pseudo table. No member of it is called here.
 */
class PseudoTableDeleteOperation {
}
