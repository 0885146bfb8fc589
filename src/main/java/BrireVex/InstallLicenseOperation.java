package BrireVex;

/**
 * The operation class registered as COREOPS.INSTALLLICENSE, the licence install. No member of it is called here.
 */
class InstallLicenseOperation {
}
