package com.android.czclub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that leaves Hessian to the JVM's class loader, so that only one copy of it is loaded. */
public class HessianAwareTestRunner extends RobolectricTestRunner {
    public HessianAwareTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.caucho.")
                .doNotAcquireClass("com.caucho.hessian.io.Serializer")
                .build();
    }
}
