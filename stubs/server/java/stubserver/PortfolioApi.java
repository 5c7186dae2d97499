package stubserver;

/**
 * The stand-in server's routes for portfolio, holdings, transactions of a holding, reports, factsheets.
 */
final class PortfolioApi {

    PortfolioApi(StubServer server) {
    }
}
