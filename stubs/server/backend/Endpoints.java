package backend;

/** The routes of the backend stand-in, one per endpoint of api.ApiEndpoints. */
final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server, Store store) {
        DetailEndpoints.register(server, store);
        LoginEndpoints.register(server, store);
        ShelfEndpoints.register(server, store);
        ReaderEndpoints.register(server, store);
        PayEndpoints.register(server, store);
        MeEndpoints.register(server, store);
        DiscoverEndpoints.register(server, store);
        SearchEndpoints.register(server, store);
        MainEndpoints.register(server, store);
        RewardEndpoints.register(server, store);
        DeepLinkEndpoints.register(server, store);
        AccountEndpoints.register(server, store);
    }
}
