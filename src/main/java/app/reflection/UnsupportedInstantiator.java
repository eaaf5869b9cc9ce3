package app.reflection;

import androidx.lifecycle.q0_2;

public final class UnsupportedInstantiator extends InstanceFactory {
    @Override
    public final <T> T newInstance(final Class<T> cls) {
        throw new UnsupportedOperationException(q0_2.e("Cannot allocate ", cls));
    }
}
