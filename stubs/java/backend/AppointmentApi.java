package backend;

/**
 * Paths of the stand-in backend for the app's appointment screens (see BackendServer).
 */
class AppointmentApi {

    static void routes(BackendServer s) {
    }
}
