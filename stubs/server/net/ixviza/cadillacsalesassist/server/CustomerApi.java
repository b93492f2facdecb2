// Part of the backend stand-in (see BackendServer): the endpoints of the app's customer area.
package net.ixviza.cadillacsalesassist.server;

final class CustomerApi {
    private CustomerApi() {
    }

    static void register(BackendServer s) {
    }
}
