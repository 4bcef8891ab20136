package com.lanrerix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.RequestGoods;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.RequestAddressList;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Parsing rules of the request classes that the screens rest on. */
public class PlatformRequestsTest extends LocalServerTest {

    private <T extends CommonResult> T call(Function<IReturnCallback<T>, BaseRequest<T>> make) throws Exception {
        final List<ResponseEvent> events = new ArrayList<ResponseEvent>();
        final AtomicReference<T> result = new AtomicReference<T>();
        make.apply(new IReturnCallback<T>() {
            @Override
            public void onReturn(ResponseEvent event, T value) {
                events.add(event);
                result.set(value);
            }
        }).exec();
        assertEquals(ResponseEvent.SUCCESS, await(events).get(1));
        return result.get();
    }

    @Test
    public void nestedListsFillTheItemClasses() throws Exception {
        PlatformConfig.setValue("token", "t-9");
        answer = new JSONObject().put("code", 1).put("msg", "成功").put("data", new JSONObject()
                .put("category", new JSONArray().put(new JSONObject().put("id", "3").put("name", "水果")))
                .put("goodsList", new JSONArray()
                        .put(new JSONObject().put("id", "11").put("title", "苹果").put("marketprice", "5.00"))
                        .put(new JSONObject().put("id", "12").put("title", "香蕉").put("marketprice", "3.50"))))
                .toString();
        GoodsResult goods = call(cb -> {
            RequestGoods r = new RequestGoods(cb);
            r.page = "1";
            return r;
        });
        assertTrue(lastQuery.get().contains("op=display"));
        assertTrue(lastQuery.get().contains("token=t-9"));
        assertEquals("水果", goods.catagoryList.get(0).name);
        assertEquals(2, goods.goodsList.size());
        assertEquals("香蕉", goods.goodsList.get(1).title);
        assertEquals("3.50", goods.goodsList.get(1).marketprice);

        answer = "{\"code\":1,\"msg\":\"成功\",\"data\":[{\"id\":\"7\",\"realname\":\"张三\",\"isdefault\":\"1\"}]}";
        AddressListItem addresses = call(RequestAddressList::new);
        assertEquals("张三", addresses.addresslist.get(0).realname);
        assertEquals("1", addresses.addresslist.get(0).isdefault);
    }

    @Test
    public void aFailureKeepsItsCodeAndMessageAndLeavesTheListUnset() throws Exception {
        answer = "{\"code\":-9,\"msg\":\"请先登录\"}";
        AddressListItem addresses = call(RequestAddressList::new);
        assertEquals(-9, addresses.code);
        assertEquals("请先登录", addresses.msg);
        assertNull(addresses.addresslist);

        answer = "{\"code\":1,\"msg\":\"成功\",\"data\":[]}";
        assertNull(call(RequestAddressList::new).addresslist);
    }
}
