package com.welvilix.teachercast;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with some classes left to the plain JVM: the stand-in back end (one server for all
 * tests) and gson, whose objects tests and back end share; and JNIUtlils, whose native method
 * Robolectric would otherwise turn into a no-op (its JNI library, stubs/native, is on
 * java.library.path).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.welvilix.teachercast.JNIUtlils")
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
