/*
 * Stand-in of the app's server: its endpoints, one path each, as the app's ApiUrls and ScoreApi name them.
 */
package standin.server;

import static standin.server.AppServer.ok;

import java.util.LinkedHashMap;
import java.util.Map;

final class Endpoints {
    private Endpoints() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // The start picture (WelcomeActivity): type "1"; status 0 shows it, anything else skips it.
        server.route("startPhoto/getStartPhotoList", r -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("sp", store.startPhoto);
            return ok(content);
        });
        Accounts.register(server);
        Profile.register(server);
        Pages.register(server);
        Goods.register(server);
        Market.register(server);
        Feed.register(server);
        MyGoods.register(server);
        Detail.register(server);
        Me.register(server);
        Wallet.register(server);
        Release.register(server);
        Orders.register(server);
        Payments.register(server);
        OrdersMore.register(server);
        Club.register(server);
        Messages.register(server);
        Points.register(server);
        Complaints.register(server);
        WorkOrders.register(server);
    }
}
