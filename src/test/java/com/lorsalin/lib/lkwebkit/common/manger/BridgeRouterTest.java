package com.lorsalin.lib.lkwebkit.common.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.base.ContextParams;
import app.bridge.callback.Navigator;
import app.bridge.callback.RouteCallback;

import com.alibaba.fastjson.JSON;

import event.WebEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import router.RouterHolder;

/** A page's route request through the web kit's bridge router and the answer it gets back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRouterTest {

    private final List<String> answers = new ArrayList<>();
    private final WebEvent page = answers::add;

    @After
    public void tearDown() {
        RouterHolder.setNavigator(null);
    }

    @Test
    public void pathIsRoutedWithItsDataAndTheResultGoesBackToThePage() {
        final List<String> routed = new ArrayList<>();
        RouterHolder.setNavigator(new Navigator() {
            @Override
            public void execute(String url, Map<String, ?> param, RouteCallback callback, Context context) {
                routed.add(url + " " + param);
                callback.resolve(Collections.singletonMap("ok", true));
            }

            @Override
            public String getName() {
                return "router";
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void register(ContextParams params) {
            }
        });

        assertTrue(new BridgeRouter().route("{\"path\":\"/web/page\",\"data\":{\"id\":7}}", page));

        assertEquals("[/web/page {id=7}]", routed.toString());
        assertEquals("[{\"ok\":true}]", answers.toString());
    }

    @Test
    public void missingPathIsRejectedAsAParameterError() {
        assertFalse(new BridgeRouter().route("{\"path\":3}", page));

        Map<?, ?> reject = (Map<?, ?>) JSON.parseObject(answers.get(0)).get("reject");
        assertEquals("PARAMETER_ERROR", reject.get("code"));
    }

    @Test
    public void dataThatIsNotAnObjectIsRejectedAsAParameterError() {
        assertFalse(new BridgeRouter().route("{\"path\":\"/web/page\",\"data\":\"id=7\"}", page));

        Map<?, ?> reject = (Map<?, ?>) JSON.parseObject(answers.get(0)).get("reject");
        assertEquals("PARAMETER_ERROR", reject.get("code"));
    }
}
