package net.ixviza.cadillacsalesassist;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with one backend stand-in for the whole JVM. A test of another graphics mode
 * runs in a sandbox (a class loader) of its own; the backend's classes, and Gson whose trees its
 * helpers hand to the tests, are loaded once outside the sandboxes, so that every sandbox's tests
 * reach the one server that holds the manifest's port.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("net.ixviza.cadillacsalesassist.server.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
