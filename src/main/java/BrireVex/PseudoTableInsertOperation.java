package BrireVex;

/**
 * The operation class registered as COREOPS.PSEUDOTABLEINSERT, the insert into a pseudo table. No member of it is called here.
 */
class PseudoTableInsertOperation {
}
