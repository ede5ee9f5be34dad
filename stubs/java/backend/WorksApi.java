package backend;

/**
 * Paths of the stand-in backend for the app's works screens (see BackendServer).
 */
class WorksApi {

    static void routes(BackendServer s) {
    }
}
