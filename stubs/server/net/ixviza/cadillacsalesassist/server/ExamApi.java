// Part of the backend stand-in (see BackendServer): the endpoints of the app's exam area.
package net.ixviza.cadillacsalesassist.server;

final class ExamApi {
    private ExamApi() {
    }

    static void register(BackendServer s) {
    }
}
