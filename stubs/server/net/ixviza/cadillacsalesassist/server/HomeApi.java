// Part of the backend stand-in (see BackendServer): endpoints of the app's Home jobs.
package net.ixviza.cadillacsalesassist.server;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
    }
}
