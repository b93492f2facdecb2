// Part of the backend stand-in (see BackendServer): endpoints of the app's Points jobs.
package net.ixviza.cadillacsalesassist.server;

final class PointsApi {
    private PointsApi() {
    }

    static void register(BackendServer s) {
    }
}
