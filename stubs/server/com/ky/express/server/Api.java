// Stand-in for the company's API and shop service: registers every endpoint of the replacement server.
package com.ky.express.server;

final class Api {
    private Api() {
    }

    static void registerAll(StubServer s) {
        // each area's class adds its routes here, e.g. AccountApi.register(s);
        HbApi.register(s);
        JdShopApi.register(s);
        KyeShopApi.register(s);
    }
}
