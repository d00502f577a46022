/**
 * Declares the module, which depends on the Spigot API module and java.base.
 */
module Click2Echant {
    requires spigot.api;
    requires java.base;
}
