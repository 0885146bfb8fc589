package BrireVex;

/**
 * Adds no members to pdb.
 */
class ComponentStub extends pdb {}
