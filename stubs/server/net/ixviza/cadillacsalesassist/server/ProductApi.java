// Part of the backend stand-in (see BackendServer): endpoints of the app's Product jobs.
package net.ixviza.cadillacsalesassist.server;

final class ProductApi {
    private ProductApi() {
    }

    static void register(BackendServer s) {
    }
}
