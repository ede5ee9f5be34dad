package backend;

/**
 * Paths of the stand-in backend for the app's store screens (see BackendServer).
 */
class StoreApi {

    static void routes(BackendServer s) {
    }
}
