package BrireVex;

/**
 * The empty component base that {@link ComponentStub} extends.
 */
class ComponentStubBase {
}
