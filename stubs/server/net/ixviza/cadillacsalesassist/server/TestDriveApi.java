// Part of the backend stand-in (see BackendServer): endpoints of the app's TestDrive jobs.
package net.ixviza.cadillacsalesassist.server;

final class TestDriveApi {
    private TestDriveApi() {
    }

    static void register(BackendServer s) {
    }
}
