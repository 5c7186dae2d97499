package stubserver;

/**
 * The stand-in server's routes for net worth: assets, liabilities, insurance and their masters; goals; knowledge box and recommendations.
 */
final class NetworthApi {

    NetworthApi(StubServer server) {
    }
}
