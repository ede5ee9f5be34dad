package backend;

/**
 * Paths of the stand-in backend for the app's live screens (see BackendServer).
 */
class LiveApi {

    static void routes(BackendServer s) {
    }
}
