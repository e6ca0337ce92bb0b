package com.lm.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stub's purchase checks and orders. Nothing here ever marks an item bought: an order stays
 * unpaid (the payment is a billing service that cannot be had); only tests call markBought.
 */
public class ShopRoutes {

    public static void register(final StubServer s) {
        // type: 0 live course, 1 on-demand course, 2 ability course; "statues" 0 = bought.
        s.on("/server/index/checkidbuynow", req -> {
            JsonObject user = s.data.user(req);
            JsonObject out = new JsonObject();
            boolean bought = user != null && s.data.hasBought(user.get("uname").getAsString(), req.get("type"), req.get("courseId"));
            out.addProperty("statues", bought ? "0" : "1");
            return StubServer.Reply.json(out);
        });
        s.on("/server/index/createorder", req -> {
            JsonObject user = s.data.user(req);
            JsonObject out = new JsonObject();
            if (user == null) {
                out.addProperty("status", "1");
                out.addProperty("errorMsg", "用户信息错误，请重新登录");
                return StubServer.Reply.json(out);
            }
            JsonArray orders = s.data.table("orders");
            JsonObject order = new JsonObject();
            synchronized (orders) {
                order.addProperty("orno", String.format("YSW%08d", orders.size() + 1));
                order.addProperty("uname", user.get("uname").getAsString());
                order.addProperty("type", req.get("type"));
                order.addProperty("courseId", req.get("courseId"));
                order.addProperty("state", "未支付");
                orders.add(order);
            }
            out.addProperty("status", "0");
            out.addProperty("errorMsg", "");
            out.addProperty("orno", order.get("orno").getAsString());
            return StubServer.Reply.json(out);
        });
    }
}
