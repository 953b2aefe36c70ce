/*
 * Adds an ability page to the Origins display screen, shown only on the view screen for the Rusted
 * origin while the player has the Faulty Chip trinket equipped. A button built at screen init
 * flips a flag, and two render injections draw either that button or a layered panel listing five
 * powers, each with its name, description, and, for active powers, a badge with a key tooltip.
 * Render recomputes the maximum scroll every frame, and the click, drag, release and wheel
 * injections read it to clamp the shared scroll offset. While the page is open, the origin icon
 * draw is skipped.
 */
package com.garrorel.mixin;

import com.garrorel.TheRusted;
import com.garrorel.item.ModItems;

import dev.emi.trinkets.api.TrinketsApi;

import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.screen.OriginDisplayScreen;
import io.github.apace100.origins.screen.ViewOriginScreen;
import io.github.apace100.origins.util.PowerKeyManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In-screen ability overview for the Rusted origin.
 *
 * Draws its own framed, scrollable panel on top of Origins' ViewOriginScreen,
 * toggled by a button below the window. Only available while the Faulty Chip
 * trinket is equipped.
 */
@Mixin(OriginDisplayScreen.class)
public abstract class ViewOriginScreenMixin {

    @Unique private static final Logger LOGGER = LoggerFactory.getLogger(TheRusted.MOD_ID);

    /**
     * Each path builds the translation keys power.the-rusted.<path>.name and .description and the
     * power id through TheRusted.id; the panel draws them in this order.
     */
    @Unique private static final String[] ABILITY_PATHS = {
            "unleash", "overload_operation", "resonance", "chain_reaction", "pulse"
    };

    // Size of the origin window panel.
    @Unique private static final int WINDOW_WIDTH = 176;
    /**
     * guiLeft and guiTop center a box of this size, and the page button is placed 30 pixels below
     * its bottom edge.
     */
    @Unique private static final int WINDOW_HEIGHT = 182;

    /**
     * These are instance fields, so the page state belongs to one screen object and starts closed
     * with zero scroll.
     */
    @Unique private boolean theRusted$showAbilities;
    /**
     * Pixels the content is shifted up; every input handler clamps it to
     * 0..theRusted$abilityMaxScroll.
     */
    @Unique private int theRusted$abilityScroll;
    /**
     * Stays 0 until a render has measured the content, so wheel or track input before then leaves
     * the scroll at 0.
     */
    @Unique private int theRusted$abilityMaxScroll;
    @Unique private class_4185 theRusted$pageButton;
    @Unique private boolean theRusted$draggingScrollbar;
    /**
     * Distance from the cursor to the thumb top at grab time, so dragging moves the thumb without
     * jumping.
     */
    @Unique private int theRusted$dragOffset;

    @Unique
    private boolean theRusted$isViewOriginScreen() {
        // The cast through Object is needed because the mixin class does not extend the target; at
        // runtime this is the OriginDisplayScreen being mixed into.
        return ((Object) this) instanceof ViewOriginScreen;
    }

    @Unique
    private class_2561 theRusted$getKeyName(String keyId) {
        // Linear search over the key mappings for the one whose id matches, returning its bound
        // key's display text; if none matches, the id itself is used as a translation key.
        for (class_304 mapping : class_310.method_1551().field_1690.field_1839) {
            if (mapping.method_1431().equals(keyId)) {
                return mapping.method_16007();
            }
        }
        return class_2561.method_43471(keyId);
    }

    @Unique
    private boolean theRusted$isRustedOrigin() {
        if (!theRusted$isViewOriginScreen()) return false;
        Origin origin = ((OriginDisplayScreen) (Object) this).getCurrentOrigin();
        // A screen with no current origin yields null here, which counts as not Rusted.
        return origin != null && TheRusted.id("the_rusted").equals(origin.getIdentifier());
    }

    @Unique
    private boolean theRusted$canShowAbilityPage() {
        if (!theRusted$isRustedOrigin()) return false;
        // With no client player the page is unavailable; a missing trinket component also gives
        // false through orElse.
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return false;
        return TrinketsApi.getTrinketComponent(player)
                .map(c -> c.isEquipped(ModItems.FAULTY_CHIP))
                .orElse(false);
    }

    @Unique
    private int theRusted$guiLeft() {
        // Centers the window horizontally: a 426-wide screen gives (426 - 176) / 2 = 125.
        return (((class_437) (Object)this).field_22789 - WINDOW_WIDTH) / 2;
    }

    @Unique
    private int theRusted$guiTop() {
        return (((class_437) (Object)this).field_22790 - WINDOW_HEIGHT) / 2;
    }

    @Unique
    private void theRusted$toggleAbilityPage() {
        theRusted$showAbilities = !theRusted$showAbilities;
        // Both scroll values reset, so a reopened page starts at the top and its maximum is
        // measured again on the next render.
        theRusted$abilityScroll = 0;
        theRusted$abilityMaxScroll = 0;
        // The label set here is the same key used at creation, so the text does not change with
        // the state.
        theRusted$pageButton.method_25355(class_2561.method_43471("gui.the-rusted.ability_page.button"));
        LOGGER.info("[TheRusted] toggle abilities -> " + theRusted$showAbilities);
    }

    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void theRusted$createAbilityPageButton(CallbackInfo ci) {
        // Non-view screens leave the button null, which the render and click paths check. Its x,
        // guiLeft + 88 - 50, centers the 100-wide button under the window.
        if (!theRusted$isViewOriginScreen()) return;
        // Below the framed window, standard button width.
        this.theRusted$pageButton = class_4185
                .method_46430(class_2561.method_43471("gui.the-rusted.ability_page.button"),
                        button -> theRusted$toggleAbilityPage())
                .method_46434(theRusted$guiLeft() + WINDOW_WIDTH / 2 - 50, theRusted$guiTop() + WINDOW_HEIGHT + 30, 100, 20)
                .method_46431();
    }

    /**
     * The button is never added to the screen's widgets, so this mixin draws it and forwards
     * clicks to it itself.
     */
    @Inject(method = "renderOriginWindow(Lnet/minecraft/class_332;II)V", at = @At("TAIL"))
    private void theRusted$renderAbilityPage(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (!theRusted$canShowAbilityPage() || !theRusted$showAbilities) return;
        int guiLeft = theRusted$guiLeft();
        int guiTop = theRusted$guiTop();

        // Own background panel over the origin window, with border, down to y=174.
        guiGraphics.method_51448().method_22903();
        // The z shift of 10 lifts the panel above the window content; it is undone by the pop at
        // the end of this method.
        guiGraphics.method_51448().method_46416(0.0f, 0.0f, 10.0f);
        // Vertical gradient from a lighter top to a darker bottom, covering x 8..168 and y 8..174
        // inside the window.
        guiGraphics.method_25296(guiLeft + 8, guiTop + 8, guiLeft + 168, guiTop + 174, 0xFF26262A, 0xFF18181C);
        // Border lines.
        guiGraphics.method_25294(guiLeft + 8, guiTop + 8, guiLeft + 168, guiTop + 9, 0xFF3F3F45);
        // Dark bottom and right edges against lighter top and left edges give a bevelled frame.
        guiGraphics.method_25294(guiLeft + 8, guiTop + 173, guiLeft + 168, guiTop + 174, 0xFF0D0D10);
        guiGraphics.method_25294(guiLeft + 8, guiTop + 8, guiLeft + 9, guiTop + 174, 0xFF2F2F35);
        guiGraphics.method_25294(guiLeft + 167, guiTop + 8, guiLeft + 168, guiTop + 174, 0xFF0D0D10);
        guiGraphics.method_27534(class_310.method_1551().field_1772, class_2561.method_43471("gui.the-rusted.ability_page"), guiLeft + WINDOW_WIDTH / 2, guiTop + 18, 0xFFFFFF);

        int textWidthLimit = 120;
        // Centers the 120-pixel text column: guiLeft + 88 - 60 = guiLeft + 28.
        int x = guiLeft + WINDOW_WIDTH / 2 - textWidthLimit / 2;
        int baseY = guiTop + 46;
        int y = baseY - theRusted$abilityScroll;
        int startY = baseY;
        // Lines are drawn only when their y falls between startY - 16 and endY + 12, a visible
        // band of 110 pixels plus margins.
        int endY = guiTop + 156;

        class_2960 activeBadge = new class_2960("origins", "textures/gui/badge/active.png");

        for (String path : ABILITY_PATHS) {
            // The underlined name is wrapped to the column width, and each line steps y down by
            // 12.
            class_2561 name = class_2561.method_43471("power.the-rusted." + path + ".name").method_27692(class_124.field_1073);
            class_5481 lastNameLine = null;
            for (class_5481 line : class_310.method_1551().field_1772.method_1728(name, textWidthLimit)) {
                lastNameLine = line;
                if (y >= startY - 16 && y <= endY + 12)
                    guiGraphics.method_35720(class_310.method_1551().field_1772, line, x, y, 0xFFFFFF);
                y += 12;
            }
            // Steps back so y sits on the last name line, where the badge goes and from which the
            // description advances.
            y -= 12;

            // Draw the header Badge at the end of the name line if Active
            PowerType<?> powerType = null;
            class_2960 powerId = TheRusted.id(path);
            // An unregistered id leaves powerType null, so no badge is drawn for that ability.
            if (PowerTypeRegistry.contains(powerId)) powerType = PowerTypeRegistry.get(powerId);

            // A power instance is created with a null holder only to test whether its class is
            // Active; this happens for every ability on every frame.
            if (powerType != null && powerType.create(null) instanceof Active) {
                // The badge sits 4 pixels after the last name line's width, or at the column start
                // if the name produced no lines.
                int badgeX = x + (lastNameLine == null ? 0 : class_310.method_1551().field_1772.method_30880(lastNameLine)) + 4;
                int badgeY = y - 1;
                if (badgeY >= startY - 16 && badgeY <= endY + 12) {
                    guiGraphics.method_25291(activeBadge, badgeX, badgeY, 10, 0.0f, 0.0f, 9, 9, 9, 9);

                    // Half-open 9-pixel hit box matching the drawn badge.
                    if (mouseX >= badgeX && mouseX < badgeX + 9 && mouseY >= badgeY && mouseY < badgeY + 9) {
                        String keyId = PowerKeyManager.getKeyIdentifier(powerId);
                        class_2561 keyName = theRusted$getKeyName(keyId);

                        // Tooltip uses Origins' active-badge text with the bound key name in
                        // brackets.
                        guiGraphics.method_51434(class_310.method_1551().field_1772,
                                List.of(class_2561.method_43469("origins.gui.badge.active", new Object[]{
                                        class_2561.method_43470("[").method_10852(keyName).method_27693("]")
                                })),
                                mouseX, mouseY
                        );
                    }
                }
            }

            class_2561 description = class_2561.method_43471("power.the-rusted." + path + ".description");
            // y advances before each draw, so the first description line lands 12 below the last
            // name line, indented 2 pixels and in grey.
            for (class_5481 line : class_310.method_1551().field_1772.method_1728(description, textWidthLimit)) {
                y += 12;
                if (y >= startY - 16 && y <= endY + 12)
                    guiGraphics.method_35720(class_310.method_1551().field_1772, line, x + 2, y, 0xCCCCCC);
            }
            // A 20-pixel gap follows each ability, including the last.
            y += 20;
        }

        // Since y started at baseY - scroll, y + scroll - baseY is the content height whatever the
        // scroll; a height of 300 gives 300 - 110 - 20 = 170.
        this.theRusted$abilityMaxScroll = Math.max(0, y + this.theRusted$abilityScroll - baseY - (endY - startY) - 20);

        // Scrollbar track and thumb on the left edge.
        guiGraphics.method_25294(guiLeft + 8, guiTop + 48, guiLeft + 12, guiTop + 156, 0xFF333333);
        // The thumb is drawn only when there is something to scroll.
        if (this.theRusted$abilityMaxScroll > 0) {
            int thumbHeight = theRusted$scrollbarThumbHeight();
            int thumbY = theRusted$scrollbarThumbY();
            guiGraphics.method_25294(guiLeft + 8, thumbY, guiLeft + 12, thumbY + thumbHeight, 0xFFCCCCCC);
        }

        guiGraphics.method_51448().method_22909();
    }

    @Inject(method = "renderOriginWindow(Lnet/minecraft/class_332;II)V", at = @At("TAIL"))
    private void theRusted$renderAbilityPageButton(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // The button is drawn only while the page is closed; the click injection does not check
        // this flag.
        if (theRusted$showAbilities || !theRusted$canShowAbilityPage()) return;
        if (this.theRusted$pageButton != null) {
            this.theRusted$pageButton.method_25394(guiGraphics, mouseX, mouseY, 0.0f);
        }
    }

    @Unique
    private int theRusted$scrollbarThumbHeight() {
        // The track runs from guiTop + 48 to guiTop + 156, matching the bar drawn in render.
        int trackHeight = 156 - 48;
        // The thumb shrinks as the maximum grows but never below 12: with a maximum of 170, 108 *
        // 108 / 278 = 41.
        return Math.max(12, trackHeight * trackHeight / (trackHeight + theRusted$abilityMaxScroll));
    }

    @Unique
    private int theRusted$scrollbarThumbY() {
        int trackHeight = 156 - 48;
        int thumbHeight = theRusted$scrollbarThumbHeight();
        // Maps the scroll linearly onto the free track: a scroll of 85 of 170 with a 41 thumb
        // gives (108 - 41) * 85 / 170 = 33 below the track top; Math.max avoids division by zero.
        return theRusted$guiTop() + 48 + (trackHeight - thumbHeight) * theRusted$abilityScroll / Math.max(1, this.theRusted$abilityMaxScroll);
    }

    @Inject(method = "method_25402(DDI)Z", at = @At("HEAD"), cancellable = true)
    private void theRusted$forwardClickToAbilityButton(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Track clicks count only while the scrollbar is visible, which needs a positive maximum.
        if (theRusted$canShowAbilityPage() && theRusted$showAbilities && theRusted$abilityMaxScroll > 0) {
            int trackX = theRusted$guiLeft() + 8;
            int trackY = theRusted$guiTop() + 48;
            int trackHeight = 156 - 48;
            if (mouseX >= trackX && mouseX <= trackX + 4 && mouseY >= trackY && mouseY <= trackY + trackHeight) {
                int thumbHeight = theRusted$scrollbarThumbHeight();
                int thumbY = theRusted$scrollbarThumbY();
                if (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                    theRusted$draggingScrollbar = true;
                    // Grabbing the thumb keeps the cursor's offset within it.
                    theRusted$dragOffset = (int)mouseY - thumbY;
                } else {
                    // A track click centers the thumb on the cursor: 60 pixels down with a 41
                    // thumb gives (60 - 20.5) / 67 * 170 = 100.
                    theRusted$abilityScroll = (int)((mouseY - trackY - thumbHeight / 2.0) / Math.max(1, trackHeight - thumbHeight) * theRusted$abilityMaxScroll);
                    theRusted$abilityScroll = Math.max(0, Math.min(theRusted$abilityScroll, theRusted$abilityMaxScroll));
                    theRusted$draggingScrollbar = true;
                    // Dragging then continues with the cursor at the thumb's middle.
                    theRusted$dragOffset = thumbHeight / 2;
                }
                // Consumes the click so the screen does not handle it too.
                cir.setReturnValue(true);
                return;
            }
        }
        // Forwards the click to the unregistered page button.
        if (this.theRusted$pageButton != null && theRusted$canShowAbilityPage() && this.theRusted$pageButton.method_25402(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_25403(DDIDD)Z", at = @At("HEAD"), cancellable = true)
    private void theRusted$dragScrollbar(double mouseX, double mouseY, int button, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        // Only a drag that started on the track is handled.
        if (!theRusted$draggingScrollbar) return;
        int trackY = theRusted$guiTop() + 48;
        int trackHeight = 156 - 48;
        int thumbHeight = theRusted$scrollbarThumbHeight();
        int newThumbY = (int)mouseY - theRusted$dragOffset;
        // Inverts the thumb position formula: a thumb top 33 below the track with a 41 thumb gives
        // 33 * 170 / 67 = 83.
        theRusted$abilityScroll = (newThumbY - trackY) * theRusted$abilityMaxScroll / Math.max(1, trackHeight - thumbHeight);
        // The cursor can leave the track, so the result is clamped.
        theRusted$abilityScroll = Math.max(0, Math.min(theRusted$abilityScroll, theRusted$abilityMaxScroll));
        cir.setReturnValue(true);
    }

    @Inject(method = "method_25406(DDI)Z", at = @At("HEAD"), cancellable = true)
    private void theRusted$releaseScrollbar(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only the release ending a scrollbar drag is consumed.
        if (theRusted$draggingScrollbar) {
            theRusted$draggingScrollbar = false;
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_25401(DDD)Z", at = @At("HEAD"), cancellable = true)
    private void theRusted$scrollAbilityPage(double mouseX, double mouseY, double amount, CallbackInfoReturnable<Boolean> cir) {
        // Logs every wheel event, before any screen or origin check.
        LOGGER.info("[TheRusted] scroll: showAbilities=" + theRusted$showAbilities + " amount=" + amount);
        if (!theRusted$canShowAbilityPage() || !theRusted$showAbilities) return;
        // Each wheel step moves 4 pixels, and a positive amount scrolls up; amounts that round to
        // 0 move nothing but are still consumed.
        int delta = (int)Math.round(amount);
        if (delta != 0) {
            this.theRusted$abilityScroll -= delta * 4;
            this.theRusted$abilityScroll = Math.max(0, Math.min(this.theRusted$abilityScroll, this.theRusted$abilityMaxScroll));
        }
        // Consumes the event so the screen under the panel does not scroll as well.
        cir.setReturnValue(true);
    }

    /**
     * Replaces the item draw in renderOriginName and passes it through unless the ability page is
     * open.
     */
    @Redirect(method = "renderOriginName", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_51427(Lnet/minecraft/class_1799;II)V"))
    private void theRusted$hideOriginIcon(class_332 guiGraphics, class_1799 stack, int x, int y) {
        if (!theRusted$showAbilities || !theRusted$canShowAbilityPage()) guiGraphics.method_51427(stack, x, y);
    }

}
