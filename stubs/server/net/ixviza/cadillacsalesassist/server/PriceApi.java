// Part of the backend stand-in (see BackendServer): endpoints of the app's Price jobs.
package net.ixviza.cadillacsalesassist.server;

final class PriceApi {
    private PriceApi() {
    }

    static void register(BackendServer s) {
    }
}
