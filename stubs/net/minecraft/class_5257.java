// Stand-in for Minecraft's AdvancementEntityPredicateDeserializer (class_5257): names the advancement being read.
package net.minecraft;

public record class_5257(class_2960 advancementId) { }
