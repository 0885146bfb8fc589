package BrireVex;

/**
 * Adds no members to ComponentStubBase.
 */
class ComponentStub extends ComponentStubBase {}
