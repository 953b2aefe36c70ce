/*
 * Adds a persistent boolean to every class_1297, exposed through the CoreGrantedData accessors.
 * The value is written into the tag at the end of method_5647 and read back at the end of
 * method_5651 under NBT_KEY, so it travels with the entity's saved data.
 */
package com.garrorel.mixin;

import com.garrorel.core.CoreGrantedData;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every entity a persistent boolean flag recording whether the
 * Rusted Core grant has already happened.
 */
@Mixin(class_1297.class)
public class CoreGrantedDataMixin implements CoreGrantedData {

    /**
     * Renaming this key makes previously saved flags unreadable under the new name.
     */
    private static final String NBT_KEY = "the_rusted_core_granted";

    @Unique
    private boolean theRusted$coreGranted;

    @Inject(method = "method_5647", at = @At("TAIL"))
    private void theRusted$saveCoreGranted(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        tag.method_10556(NBT_KEY, theRusted$coreGranted);
    }

    @Inject(method = "method_5651", at = @At("TAIL"))
    private void theRusted$readCoreGranted(class_2487 tag, CallbackInfo ci) {
        // The read always overwrites the field, whatever was set on this entity before loading.
        theRusted$coreGranted = tag.method_10577(NBT_KEY);
    }

    @Override
    public boolean theRusted$isCoreGranted() {
        return theRusted$coreGranted;
    }

    @Override
    public void theRusted$setCoreGranted(boolean granted) {
        this.theRusted$coreGranted = granted;
    }
}
