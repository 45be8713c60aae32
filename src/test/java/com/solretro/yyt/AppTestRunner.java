package com.solretro.yyt;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's runner, sharing the backend stand-in that the build started (package backend is
 * loaded once, outside the sandbox) and resetting it before each test, with a wait for the server's answer.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Every test starts on the backend stand-in's fresh data, with the server reachable. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Reset after the base setup, so every test starts from the same backend data.
        Backend.reset();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving package backend to the parent loader keeps a single Backend class, so routes and
        // flags set in tests reach the running backend.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }

    /** Idles the main looper until the condition holds, for up to twenty seconds (a busy machine answers late). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of 20 ms sleep give the twenty seconds, plus idle time.
        for (int i = 0; i < 1000; i++) {
            // Idling first runs queued main-thread callbacks, where answers are delivered, before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Idles the main looper for this many milliseconds, letting late answers of the server arrive. */
    public static void waitFor(long millis) throws Exception {
        // Rounds up to a multiple of 20 ms; for example, 50 runs three rounds, about 60 ms.
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
