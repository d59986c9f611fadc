package com.ky.express;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with one replacement server per JVM (its classes stay outside every sandbox), as on a
 * phone mounted external storage (else the app's files would land in the machine's /data), and a request
 * queue of each test's own, as each start of the app has.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // This package's classes load outside the sandbox loader, so the server's statics are
        // shared by every test in the JVM.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.ky.express.server")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Reached through the sandbox's loader because the shadow the test sees is the sandbox's
        // copy, not the one this runner class can load.
        sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowEnvironment")
                .getMethod("setExternalStorageState", String.class).invoke(null, "mounted");
        // a request still in flight when an earlier test ended answers to that test's looper and never
        // finishes; it would hold up every later wait for the queue to empty
        Class<?> util = sandbox.getRobolectricClassLoader().loadClass("com.ky.express.utils.RequestUtil");
        Field instance = util.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // When no instance exists yet there is no queue to stop.
        if (instance.get(null) != null) {
            Field queue = util.getDeclaredField("mQueue");
            queue.setAccessible(true);
            Object q = queue.get(instance.get(null));
            // The queue is stopped before the singleton is dropped, so getInstance builds a fresh
            // queue for this test.
            q.getClass().getMethod("stop").invoke(q);
            instance.set(null, null);
        }
    }
}
