// Stand-in for Trinkets' SlotReference: the slot ("group/slot") a trinket is in.
package dev.emi.trinkets.api;

public record SlotReference(String slot, int index) { }
