package com.zalnovex.netspay.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card registration request's answer, as the registration page gets it. */
@RunWith(RobolectricTestRunner.class)
public class NofRegistrationTaskTest {

    /** With the SDK service not started the login fails: one "9979", on the main thread. */
    @Test
    public void aFailedLoginIsAnsweredOnTheMainThread() throws Exception {
        final List<String> codes = Collections.synchronizedList(new ArrayList<String>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
        new NofRegistrationTask(null, new StatusCallback<String, String>() {
            @Override
            public void success(String result) {
                codes.add(result);
            }

            @Override
            public void failure(String error) {
                codes.add(error);
                threads.add(Thread.currentThread());
            }
        }).execute(new Object());
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList("9979"), codes);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
