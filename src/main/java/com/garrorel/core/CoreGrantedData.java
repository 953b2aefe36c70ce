package com.garrorel.core;

/**
 * Boolean flag that CoreBindHandler reads and sets so the core is granted only once per player.
 */
public interface CoreGrantedData {
    boolean theRusted$isCoreGranted();
    void theRusted$setCoreGranted(boolean granted);
}
