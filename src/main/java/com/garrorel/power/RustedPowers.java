/*
 * Adds each of the nine power factories to ApoliRegistries.POWER_FACTORY under a TheRusted id.
 * Each registration key repeats the id used inside that class's createFactory, so the two must be
 * changed together. TrinketPowers refers to five of these same ids when granting.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.registry.ApoliRegistries;

import net.minecraft.class_2378;

// 注册本 mod 的所有 power 工厂
public class RustedPowers {
    public static void register() {
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("energy_depletion"), EnergyDepletionPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("recharging"), RechargingPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("self_repair"), SelfRepairPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("leakage"), LeakagePower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("unleash"), UnleashPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("overload_operation"), OverloadPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("resonance"), ResonancePower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("chain_reaction"), ChainReactionPower.createFactory());
        class_2378.method_10230(ApoliRegistries.POWER_FACTORY, TheRusted.id("pulse"), PulsePower.createFactory());
    }
}
