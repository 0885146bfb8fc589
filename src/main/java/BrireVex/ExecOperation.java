package BrireVex;

/**
 * The operation class registered as COREOPS.EXECOPERATION, the execution of an operation. No member of it is called here.
 */
class ExecOperation {
}
