package backend;

/**
 * Paths of the stand-in backend for the app's account screens (see BackendServer).
 */
class AccountApi {

    static void routes(BackendServer s) {
    }
}
