package stubserver;

/**
 * The stand-in server's routes for transactions: AMCs and schemes, IIN/UCC, purchase, redemption, switch, SIPs, act now, mandates.
 */
final class TransactionApi {

    TransactionApi(StubServer server) {
    }
}
