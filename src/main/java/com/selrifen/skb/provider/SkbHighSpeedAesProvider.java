package com.selrifen.skb.provider;

/** The key box's high-speed AES cipher on its own, as provider "selriFenAES". */
public class SkbHighSpeedAesProvider extends SkbProvider {

    public SkbHighSpeedAesProvider() {
        super("selriFenAES", "key box high-speed AES");
        putService(new Service(this, "Cipher", "AES", SkbHighSpeedAesSpi.class.getName(), null, null));
    }
}
