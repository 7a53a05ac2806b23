/*
 * Stand-in of the app's server: the endpoints of the mine tab and the publish button (daily sign-in, the order
 * counts on the mine tab, whether the user may publish), as utils.ApiUrls names them. Each answer is computed from
 * what the store holds about the user.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Profile {
    private Profile() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // "0" the user may sign in today, "1" signed in already.
        server.route("sign/signState", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            return ok(LocalDate.now().toString().equals(user.signedDay) ? "1" : "0");
        });

        // Day n of a run (1 to 7, then again from 1; a missed day starts over) earns the score of rule type 14+n.
        server.route("sign/signIn", r -> {
            Store.User user = store.user(r.get("userId"));
            LocalDate today = LocalDate.now();
            if (user == null) {
                return fail("用户不存在");
            } else if (today.toString().equals(user.signedDay)) {
                return fail("今天已经签到过了");
            }
            boolean inRun = today.minusDays(1).toString().equals(user.signedDay) && user.signDays < 7;
            user.signDays = inRun ? user.signDays + 1 : 1;
            user.signedDay = today.toString();
            int todayScore = signScore(store, user.signDays);
            store.addScore(user, "签到积分", String.valueOf(14 + user.signDays), todayScore);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("type", String.valueOf(14 + user.signDays));
            content.put("todayScore", String.valueOf(todayScore));
            content.put("tomorrowScore", String.valueOf(signScore(store, user.signDays % 7 + 1)));
            return ok(content);
        });

        // The mine tab's badges: the user's orders to answer, pay, ship and receive, and open after-sales.
        server.route("order/myOrders", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            int[] counts = new int[6];
            for (Store.Order order : store.orders.getOrDefault(r.get("userId"), Collections.emptyList())) {
                int status = Integer.parseInt(order.status);
                if (status >= 1 && status <= 4) {
                    counts[status]++;
                }
                if (order.afterSale) {
                    counts[5]++;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            for (int i = 1; i <= 5; i++) {
                content.put("status" + i, counts[i]);
            }
            return ok(content);
        });

        // Whether the user may publish: flag "0" once the server holds a demand of the user (what they want in
        // exchange), "1" while it holds none (the app then asks for one first).
        server.route("demand/flag", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            boolean hasDemand = !store.demands.getOrDefault(r.get("userId"), Collections.emptyList()).isEmpty();
            return ok(Collections.singletonMap("flag", hasDemand ? "0" : "1"));
        });
    }

    /** The score of the sign-in rule for day n of a run (reference data). */
    private static int signScore(Store store, int day) {
        for (JsonElement rule : store.reference.getAsJsonArray("scoreRules")) {
            if (rule.getAsJsonObject().get("type").getAsString().equals(String.valueOf(14 + day))) {
                return rule.getAsJsonObject().get("score").getAsInt();
            }
        }
        return 0;
    }
}
