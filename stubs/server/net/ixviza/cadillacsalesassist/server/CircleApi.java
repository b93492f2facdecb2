// Part of the backend stand-in (see BackendServer): the endpoints of the app's circle area.
package net.ixviza.cadillacsalesassist.server;

final class CircleApi {
    private CircleApi() {
    }

    static void register(BackendServer s) {
    }
}
