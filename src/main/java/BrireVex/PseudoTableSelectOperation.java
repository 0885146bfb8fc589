package BrireVex;

/**
 * The operation class registered as COREOPS.PSEUDOTABLESELECT, the select on a pseudo table. No member of it is called here.
 */
class PseudoTableSelectOperation {
}
