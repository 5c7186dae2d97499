package com.evrabex;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it makes each test's application (it is named in
 * META-INF/services): what earlier tests left on the main looper is dropped then.
 */
public class EarlierTestsLeftovers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestSupport.dropEarlierTestsCalls();
    }
}
