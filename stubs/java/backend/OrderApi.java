package backend;

/**
 * Paths of the stand-in backend for the app's order screens (see BackendServer).
 */
class OrderApi {

    static void routes(BackendServer s) {
    }
}
