/*
 * Posts the goods type to the index goods URL through Net and passes the parsed DemoBean list to
 * the view, but only if a view is still attached.
 */
package com.selvibex.ggvoice.ui.demo;

import com.alibaba.fastjson.JSON;
import com.selvibex.ggvoice.net.Net;
import com.selvibex.ggvoice.net.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class DemoPresent extends DemoContract.Present {


    @Override
    public void indexGoods1(int type) {
        Map map=new HashMap();
        map.put("type", type);
        Net.INSTANCE.post(getMContext(), new UrlUtils().getIndexGoods(), map, new Net.Callback() {
            @Override
            public void onSuccess(@Nullable Object result) {
                if(getMView()!=null){
                    // The untyped result is turned back into JSON text and parsed as a DemoBean
                    // array; a null parse becomes an empty list, so the view never receives null.
                    List<DemoBean> list = JSON.parseArray(JSON.toJSONString(result), DemoBean.class);
                    getMView().indexGoods1(list != null ? list : new ArrayList<DemoBean>());
                }
            }

            @Override
            public void onError(@Nullable Throwable error) {

            }
        });
    }
}
