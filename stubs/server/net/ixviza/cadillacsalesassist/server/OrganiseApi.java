// Part of the backend stand-in (see BackendServer): endpoints of the app's Organise jobs.
package net.ixviza.cadillacsalesassist.server;

final class OrganiseApi {
    private OrganiseApi() {
    }

    static void register(BackendServer s) {
    }
}
