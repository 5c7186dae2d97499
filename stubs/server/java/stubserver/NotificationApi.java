package stubserver;

/**
 * The stand-in server's routes for inbox and Ask Me chat.
 */
final class NotificationApi {

    NotificationApi(StubServer server) {
    }
}
