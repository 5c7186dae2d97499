package stubserver;

/**
 * The stand-in server's routes for sign-in: token, registration and OTP, terms, PIN, reconciliation alert.
 */
final class SecurityApi {

    SecurityApi(StubServer server) {
    }
}
