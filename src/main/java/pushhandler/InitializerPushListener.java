package pushhandler;

import app.push.PushEngineHelper;

import com.talrivex.client.intl.push.service.PushInitializer;

/**
 * The push engine's listener: gives the message handling the initializer, whose application
 * context shows the notifications.
 */
public final class InitializerPushListener implements PushEngineHelper.PushEngineListener {

    public final PushInitializer initializer;

    public InitializerPushListener(PushInitializer initializer) {
        this.initializer = initializer;
    }
}
