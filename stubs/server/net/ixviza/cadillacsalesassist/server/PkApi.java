// Part of the backend stand-in (see BackendServer): endpoints of the app's Pk jobs.
package net.ixviza.cadillacsalesassist.server;

final class PkApi {
    private PkApi() {
    }

    static void register(BackendServer s) {
    }
}
