// Stand-in for React Native's ReactApplication (host program; its JavaScript runtime is native).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
