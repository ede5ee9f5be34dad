package backend;

/**
 * Paths of the stand-in backend for the app's mine screens (see BackendServer).
 */
class MineApi {

    static void routes(BackendServer s) {
    }
}
