package com.garrorel;

/**
 * One player's Leakage dash state, kept by LocalPlayerDashMixin.
 */
public class DashState {
    public int rollCooldown = 0;
    public int dashTicks    = 0;
    public double dashDx    = 0;
    public double dashDz    = 0;
}
