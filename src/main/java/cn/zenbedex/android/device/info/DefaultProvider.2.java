package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.provider.ValueProvider;

/**
 * Supplies the values held in DefaultValues each time it is invoked.
 */
final class DefaultProvider implements ValueProvider {
    private DefaultProvider() {
        super();
    }

    public static DefaultProvider create() {
        return new DefaultProvider();
    }

    @Override
    public final Object invoke() {
        return DefaultValues.get();
    }
}
