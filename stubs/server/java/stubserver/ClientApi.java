package stubserver;

/**
 * The stand-in server's routes for the client: profile, folio details, advisor, master data, referrals, nominees.
 */
final class ClientApi {

    ClientApi(StubServer server) {
    }
}
