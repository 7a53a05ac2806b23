/*
 * Stand-in of the app's server: the exchange messages (the offers a level-3 member's group message, order/newChange,
 * left in Store.messages). change/firstList: a user's offers, one row per sender, newest first; change/detailList: the
 * offers of one sender, unread (status "0") or read ("2"); order/confirmChange: an offer taken up, its goods put in
 * the exchange being confirmed with the sender (Store.confirms, as order/startConfirm does) and the offer read.
 * The other message paths (message/list, message/read) are Club's; a push (jpush/sendToAlias, Market) is a message too.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {
    private Messages() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.route("change/firstList", r -> {
            Map<String, Map<String, Object>> senders = new LinkedHashMap<>();
            for (Store.Message message : offers(store, r.get("userId"))) {
                if (senders.containsKey(message.oppositeUserId)) {
                    continue;
                }
                Store.User sender = store.user(message.oppositeUserId);
                Store.Item wanted = store.items.get(message.ownItemId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("oppImage", sender == null ? "" : sender.image);
                row.put("oppRealName", name(sender));
                row.put("oppositeUserId", message.oppositeUserId);
                row.put("ownItemName", wanted == null ? "" : wanted.name);
                row.put("ownItemCount", message.ownItemCount);
                row.put("ownUserId", r.get("userId"));
                row.put("createTime", message.createTime);
                senders.put(message.oppositeUserId, row);
            }
            return ok(Goods.page(new ArrayList<>(senders.values()), r, "messageList"));
        });

        server.route("change/detailList", r -> {
            String isRead = "2".equals(r.get("status")) ? "1" : "0";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Message message : offers(store, r.get("ownUserId"))) {
                if (!message.oppositeUserId.equals(r.get("oppUserId")) || !isRead.equals(message.isRead)) {
                    continue;
                }
                Store.Item offered = store.items.get(message.oppositeItemId);
                Store.Item wanted = store.items.get(message.ownItemId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", message.id);
                row.put("messageNumber", message.id);
                row.put("oppRealName", name(store.user(message.oppositeUserId)));
                row.put("oppositeUserId", message.oppositeUserId);
                row.put("oppositeItemId", message.oppositeItemId);
                row.put("oppositeItemCount", "1");
                row.put("oppItemName", offered == null ? "" : offered.name);
                row.put("oppItemPic", offered == null ? "" : offered.defaultImg);
                row.put("oppItemPrice", offered == null ? "0" : offered.price);
                row.put("ownUserId", r.get("ownUserId"));
                row.put("ownItemId", message.ownItemId);
                row.put("ownItemName", wanted == null ? "" : wanted.name);
                row.put("ownItemCount", message.ownItemCount);
                row.put("ownItemPrice", wanted == null ? "0" : wanted.price);
                rows.add(row);
            }
            return ok(Goods.page(rows, r, "detailMessageList"));
        });

        // changeIn / changeOut "itemId:count:amount": the sender's goods offered and one's own goods wanted.
        server.route("order/confirmChange", r -> {
            Store.Message offer = null;
            for (Store.Message message : offers(store, r.get("ownUserId"))) {
                if (message.id.equals(r.get("messageNumber")) && message.oppositeUserId.equals(r.get("oppUserId"))) {
                    offer = message;
                }
            }
            if (offer == null) {
                return fail("消息不存在");
            } else if ("1".equals(offer.isRead)) {
                return fail("该交换已处理");
            }
            String[] in = r.get("changeIn").split(":");
            String[] out = r.get("changeOut").split(":");
            Store.Item offered = store.items.get(in[0]);
            Store.Item wanted = store.items.get(out[0]);
            if (offered == null || !offered.userId.equals(r.get("oppUserId")) || !"1".equals(offered.status)) {
                return fail("商品不存在或已下架");
            } else if (wanted == null || !wanted.userId.equals(r.get("ownUserId")) || !"1".equals(wanted.status)) {
                return fail("您的商品不存在或已下架");
            }
            store.confirms.computeIfAbsent(r.get("ownUserId"), id -> new LinkedHashMap<>())
                    .put(r.get("oppUserId"), r.get("changeIn"));
            offer.isRead = "1";
            return ok(null);
        });
    }

    /** The exchange offers a user received, newest first. */
    private static List<Store.Message> offers(Store store, String userId) {
        List<Store.Message> offers = new ArrayList<>();
        for (Store.Message message : store.messages.getOrDefault(userId, new ArrayList<>())) {
            if (message.oppositeUserId != null) {
                offers.add(message);
            }
        }
        return offers;
    }

    private static String name(Store.User user) {
        return user == null ? "" : user.realName.isEmpty() ? user.name : user.realName;
    }
}
