// Part of the backend stand-in (see BackendServer): the endpoints of the app's me area.
package net.ixviza.cadillacsalesassist.server;

final class MeApi {
    private MeApi() {
    }

    static void register(BackendServer s) {
    }
}
