/* Stand-in for the app's server: the H5 pages (gift, package, share, community, fitness) and the gyms' doors. */
package standin.server;

import static com.evrirel.outlife.request.Interface.get_cart_count;
import static com.evrirel.outlife.request.Interface.get_home_coupon;
import static com.evrirel.outlife.request.Interface.home_gift_interface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Each H5 base is one page that routes on its #/ path and talks to the app through its Native
 * bridge, calling this server with the bridge's token. Data: "myFitness" (a user's cards and
 * courses, kind "card" or "course", with supplierId and endTime), "doors" (snId, supplierId, name);
 * a door opens for a user with a card of that gym still valid, and each opening is kept in "doorOpens".
 */
public final class Web {
    static final String SCRIPT = "function api(m,p,b){return fetch('/app'+p,{method:m,body:b,headers:{Authorization:Native.getToken(),"
            + "'Content-Type':'application/x-www-form-urlencoded'}}).then(function(r){return r.json()})}"
            + "function show(h){document.getElementById('app').innerHTML=h}"
            + "function route(){var r=location.hash.replace(/^#\\/?/,'').split('?');(R[r[0]]||R[''])(new URLSearchParams(r[1]||''))}";

    private Web() {
    }

    public static void register(StandInServer s) {
        s.on("GET", "/h5/", call -> page("健康生活",
                "coupon:function(){Native.changeTitle('新人大礼包');api('GET','" + home_gift_interface + "').then(function(r){"
                        + "show('<p>'+(r.code=='200'?'欢迎新用户':r.msg)+'</p><button onclick=\"Native.pushToCouponDetail()\">我的优惠券</button>')})},"
                        + "goods:function(){Native.changeTitle('优惠套餐');api('GET','" + get_home_coupon + "').then(function(r){show(r.data.map(function(g){"
                        + "return '<p onclick=\"Native.pushToItemDetail(\\''+g.spuId+'\\')\">'+g.title+' ¥'+g.lowPrice+'</p>'}).join(''))})},"
                        + "'':function(){show('<a href=\"#/goods\">优惠套餐</a> <a href=\"#/coupon\">新人大礼包</a>')}", ""));
        s.on("GET", "/h5/community/*", call -> page("社区团购",
                "'':function(){Native.changeTitle('社区团购');show('<p id=\"addr\">'+Native.getLatitude()+','+Native.getLongitude()+'</p>"
                        + "<button onclick=\"Native.jumpAddress()\">收货地址</button><button onclick=\"Native.jumpCart()\">购物车 <b id=\"cart\"></b></button>"
                        + "<button onclick=\"Native.showShare(\\'\\',\\'pages/community/index\\')\">分享</button>');getCartNumUseApp()},"
                        + "'my/start/GpInfo':function(q){Native.changeTitle('拼团详情');"
                        + "show('<p>'+q.get('orderNum')+'</p><button onclick=\"Native.jumpOrder(\\''+q.get('orderNum')+'\\')\">查看订单</button>')}",
                "function selectAdressToAndroid(a){var f=a.split(',');document.getElementById('addr').textContent=f[5]+' '+f[4]+' '+f[0]}"
                        + "function getCartNumUseApp(){api('GET','" + get_cart_count + "').then(function(r){"
                        + "document.getElementById('cart').textContent=r.data.onLineNum+r.data.downLineNum})}"
                        + "function gotoCounIndex(){location.hash='#/'}"));
        s.on("GET", "/h5/fitness/*", call -> page("健身",
                "index:function(){Native.changeTitle('我的课程');mine('course')},minecard:function(){Native.changeTitle('我的会籍卡');mine('card')},"
                        + "scan:function(){api('POST','/h5/door/open','snId='+encodeURIComponent(Native.postSnId())+'&openType='+Native.isOpen()).then(function(r){"
                        + "show('<p>'+(r.code=='200'?r.data.name+' 已开门':r.msg)+'</p><button onclick=\"Native.isFinish()\">完成</button>')})},"
                        + "'':function(){show('<button onclick=\"Native.moreGoods()\">更多</button>')}",
                "function mine(k){api('GET','/h5/fitness/mine?kind='+k).then(function(r){show(r.data.map(function(c){"
                        + "return '<p onclick=\"Native.getGoods(\\''+c.spuId+'\\')\">'+c.title+' '+c.supplierName+' '+c.endTime+'</p>"
                        + "<button onclick=\"Native.callTel(\\''+c.phoneNumber.replace(/\\D/g,'')+'\\')\">联系门店</button>'}).join(''))})}"));
        s.on("GET", "/app/h5/fitness/mine", call -> {
            JSONArray rows = new JSONArray();
            synchronized (s) {
                for (JSONObject row : mine(s, call.user(), call.need("kind"))) {
                    JSONObject store = StandInServer.find(s.list("stores"), "userId", row.get("supplierId"));
                    rows.add(new JSONObject(true).fluentPutAll(row).fluentPut("supplierName", store.get("supplierName"))
                            .fluentPut("phoneNumber", store.get("phoneNumber")));
                }
            }
            return rows;
        });
        s.on("POST", "/app/h5/door/open", call -> {
            synchronized (s) {
                JSONObject door = StandInServer.find(s.list("doors"), "snId", call.need("snId"));
                if (door == null) throw new StandInServer.Fail("无效的门禁二维码");
                String now = LocalDateTime.now().format(Home.TIME);
                boolean valid = false;
                for (JSONObject card : mine(s, call.user(), "card")) {
                    valid |= card.getString("supplierId").equals(door.getString("supplierId")) && card.getString("endTime").compareTo(now) > 0;
                }
                if (!valid) throw new StandInServer.Fail("没有该门店有效的会籍卡");
                JSONObject opened = new JSONObject(true).fluentPut("id", s.nextId()).fluentPut("userId", call.user()).fluentPut("snId", door.get("snId"))
                        .fluentPut("openType", Integer.parseInt(call.need("openType"))).fluentPut("name", door.get("name")).fluentPut("time", now);
                s.list("doorOpens").add(opened);
                return opened;
            }
        });
    }

    /** The user's rows of "myFitness" of a kind. */
    private static List<JSONObject> mine(StandInServer s, long user, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < s.list("myFitness").size(); i++) {
            JSONObject row = s.list("myFitness").getJSONObject(i);
            if (row.getLongValue("userId") == user && kind.equals(row.getString("kind"))) rows.add(row);
        }
        return rows;
    }

    /** A page of a base: its routes (the members of R) and the functions that the app calls into. */
    private static StandInServer.Raw page(String title, String routes, String functions) {
        return new StandInServer.Raw(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><div id=\"app\"></div><script>"
                + SCRIPT + functions + "var R={" + routes + "};window.onhashchange=route;route()</script></body></html>").getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
    }
}
