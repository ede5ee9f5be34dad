package backend;

/**
 * Paths of the stand-in backend for the app's lesson screens (see BackendServer).
 */
class LessonApi {

    static void routes(BackendServer s) {
    }
}
