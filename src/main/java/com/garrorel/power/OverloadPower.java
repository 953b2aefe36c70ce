/*
 * Runs an activated boost followed by a brief slowdown and a cooldown, using three counters that
 * tick decrements while positive when field_9236 is false. activate starts stage one or, while
 * remaining is positive, raises it to stage two. It puts a modifier under BOOST_UUID on
 * field_23719 and asks the EnergyDepletionPower from RechargingPower.getEnergyPower to suspend its
 * penalty. When remaining hits zero, tick swaps the boost for a SLOW_UUID modifier, starts the
 * cooldown and ends the suspension. HUD fill and saved NBT come from remaining and
 * cooldownRemaining, and changes are pushed by syncing the whole component.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.data.ApoliDataTypes;
import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.HudRendered;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.calio.data.SerializableData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

// 过载运用：主动技能 power
// 激活后 100 tick 内提升移动速度，期间再次激活升到第二阶段
// 时长结束后减速 30 tick，进入 300 tick 冷却，并恢复能量减速
// 触发时有音效与视觉特效
public class OverloadPower extends Power implements Active, HudRendered {
    /**
     * Fixed ids let applyModifier replace, and removeModifier find, this power's modifiers across
     * calls.
     */
    private static final UUID BOOST_UUID = UUID.fromString("5e6f3c4a-2f1e-4d7b-9a3c-8b2d1e4f6a07");
    private static final UUID SLOW_UUID = UUID.fromString("7a9c1d2e-4b5f-4e6a-9c1d-3f2e5a6b7c08");
    /**
     * Both are counted in tick calls. The cooldown starts only when the boost ends, not at
     * activation.
     */
    private static final int DURATION = 100;
    private static final int COOLDOWN = 300;
    // 减速持续时间
    private static final int SLOW_DURATION = 30;
    // 速度加成：第一阶段 / 第二阶段
    private static final double FIRST_BOOST = 0.2;
    /**
     * Stage two replaces the stage-one modifier rather than adding to it, because applyModifier
     * clears the UUID first. The total is 0.4, not 0.6.
     */
    private static final double SECOND_BOOST = 0.4;
    private static final double SLOW_AMOUNT = -0.30;

    private final HudRender hudRender;
    private Key key = new Key();
    /**
     * remaining > 0 means a boost is running, and cooldownRemaining > 0 blocks activate.
     */
    private int remaining;
    private int cooldownRemaining;
    private int slowRemaining;
    /**
     * boostStage is 0 when idle and 1 or 2 during a boost. toTag does not write it.
     */
    private int boostStage;
    // 被 clearNegativeModifiers 移除的负面修改器，slowRemaining 归零时恢复
    private final List<class_1322> clearedModifiers = new ArrayList<>();

    public OverloadPower(PowerType<?> type, class_1309 entity, HudRender hudRender) {
        super(type, entity);
        this.hudRender = hudRender;
        this.setTicking();
    }

    /**
     * The slow block runs before the boost block. A slow started when remaining reaches zero is
     * therefore not decremented in the same call and lasts a full 30 later calls. The cooldown
     * likewise lasts a full 300.
     */
    @Override
    public void tick() {
        if (entity.method_37908().field_9236) return;
        // 减速到期：移除减速修改器、恢复被清除的修改器
        if (slowRemaining > 0) {
            slowRemaining--;
            if (slowRemaining == 0) {
                removeModifier(SLOW_UUID);
                restoreClearedModifiers();
            }
        }
        if (cooldownRemaining > 0) {
            cooldownRemaining--;
            // 节流同步：每 5 tick 一次，归零也同步一次
            if (cooldownRemaining == 0 || cooldownRemaining % 5 == 0) {
                // Starting from 300, this syncs at 295, 290 and so on down to 0.
                syncToClient();
            }
        }
        if (remaining > 0) {
            remaining--;
            // Syncs at 95, 90 and so on. At 0, both this sync and the one in the end block run.
            if (remaining % 5 == 0) {
                syncToClient();
            }
            // 过载时长结束：移除加速、施加减速、进入冷却、恢复能量减速
            if (remaining == 0) {
                removeModifier(BOOST_UUID);
                applyModifier(SLOW_UUID, SLOW_AMOUNT);
                slowRemaining = SLOW_DURATION;
                cooldownRemaining = COOLDOWN;
                // Ending the suspension lets EnergyDepletionPower reapply its own penalty.
                setEnergySuspended(false);
                // Resetting the stage lets the first activate after the cooldown begin at stage
                // one again.
                boostStage = 0;
                spawnSlowEffect();
                syncToClient();
            }
        }
    }

    /**
     * Outside cooldown, each use clears the slow and reasserts suspension, even at stage two.
     * Stage two never extends remaining. Example: a first press sets remaining to 100 at +0.2, and
     * a press with 40 left switches to +0.4 but keeps 40 left.
     */
    public void activate() {
        if (entity.method_37908().field_9236) return;
        // 冷却期内按键：无效
        if (cooldownRemaining > 0) return;
        // 移除减速、暂停能量减速，触发或叠加加速
        removeModifier(SLOW_UUID);
        // Zeroing the counter stops tick from later removing SLOW_UUID or restoring modifiers for
        // this slow.
        slowRemaining = 0;
        setEnergySuspended(true);
        if (boostStage == 2) {
            // 已到最大阶段，不再叠加
            return;
        }
        if (remaining > 0) {
            // 过载期间再次激活：加速升到第二阶段
            applyModifier(BOOST_UUID, SECOND_BOOST);
            boostStage = 2;
        } else {
            // This branch runs only when remaining and cooldownRemaining are both zero, so a fresh
            // boost always gets the full 100 calls.
            remaining = DURATION;
            applyModifier(BOOST_UUID, FIRST_BOOST);
            boostStage = 1;
        }
        // 激活音效
        spawnBoostSound();
        // 立即同步状态给客户端 HUD（让 getFill 显示填充）
        syncToClient();
    }

    /**
     * Plays only when method_37908() is a class_3218, at the entity's coordinates with 1.0 added
     * to method_23318.
     */
    private void spawnBoostSound() {
        if (entity.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_43128(null,
                    entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(),
                    class_3417.field_15134,
                    class_3419.field_15248,
                    0.6F, 1.2F);
        }
    }

    // 通过 setSpeedSuspended 明确控制暂停状态，不用 toggle
    private void setEnergySuspended(boolean suspended) {
        // Looks the power up on each call instead of caching it, and does nothing when the entity
        // has none.
        EnergyDepletionPower energy = RechargingPower.getEnergyPower(entity);
        if (energy != null) {
            energy.setSpeedSuspended(suspended);
        }
    }

    /**
     * Clears the UUID before adding, so a second call replaces the modifier instead of stacking
     * it. It returns silently when the entity lacks the attribute.
     */
    private void applyModifier(UUID uuid, double amount) {
        class_1324 attribute = entity.method_5996(class_5134.field_23719);
        if (attribute == null) return;
        attribute.method_6200(uuid);
        attribute.method_26835(new class_1322(uuid, "the-rusted:overload", amount,
                class_1322.class_1323.field_6331));
    }

    private void removeModifier(UUID uuid) {
        class_1324 attribute = entity.method_5996(class_5134.field_23719);
        if (attribute == null) return;
        attribute.method_6200(uuid);
    }

    // 移除除本 power 以外的负面速度修改器
    // 记录被清的实例，恢复时重新添加
    private void clearNegativeModifiers() {
        class_1324 attribute = entity.method_5996(class_5134.field_23719);
        if (attribute == null) return;
        for (class_1322 modifier : attribute.method_6195()) {
            if (modifier.method_6186() < 0
                    && !modifier.method_6189().equals(SLOW_UUID)
                    && !modifier.method_6189().equals(BOOST_UUID)) {
                if (clearedModifiers.stream().noneMatch(m -> m.method_6189().equals(modifier.method_6189()))) {
                    clearedModifiers.add(modifier);
                }
                attribute.method_6200(modifier.method_6189());
            }
        }
    }

    // 恢复被清空的修改器
    private void restoreClearedModifiers() {
        // Each stored modifier has its UUID cleared before it is re-added. The list is then
        // emptied, so a later call re-adds nothing.
        class_1324 attribute = entity.method_5996(class_5134.field_23719);
        if (attribute == null) return;
        for (class_1322 modifier : clearedModifiers) {
            attribute.method_6200(modifier.method_6189());
            attribute.method_26835(modifier);
        }
        clearedModifiers.clear();
    }

    /**
     * Only class_3222 entities are synced, and the whole power component is sent, not just this
     * power.
     */
    private void syncToClient() {
        if (entity instanceof class_3222 player) {
            PowerHolderComponent.KEY.get(player).sync();
        }
    }

    /**
     * The particles and the sound share one point, 1.0 above method_23318.
     */
    private void spawnSlowEffect() {
        if (entity.method_37908() instanceof class_3218 serverWorld) {
            double x = entity.method_23317();
            double y = entity.method_23318() + 1.0;
            double z = entity.method_23321();
            // 扩散粒子
            serverWorld.method_14199(class_2398.field_11251,
                    x, y, z,
                    16, 0.3, 0.3, 0.3, 0.05);
            serverWorld.method_43128(null,
                    x, y, z,
                    class_3417.field_15228,
                    class_3419.field_15248,
                    0.6F, 1.0F);
        }
    }

    @Override
    public Key getKey() {
        return key;
    }

    @Override
    public void setKey(Key key) {
        this.key = key;
    }

    /**
     * The Active entry point. It forwards to activate without adding checks.
     */
    public void onUse() {
        activate();
    }

    @Override
    public HudRender getRenderSettings() {
        return hudRender;
    }

    @Override
    public float getFill() {
        // Example: remaining 25 gives 0.25, falling as the boost runs. During the cooldown, 150
        // left gives 0.5, rising to 1.0 when ready.
        if (remaining > 0) {
            return (float) remaining / DURATION;
        }
        if (cooldownRemaining > 0) {
            return 1.0f - (float) cooldownRemaining / COOLDOWN;
        }
        return 1.0f;
    }

    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    public class_2520 toTag() {
        // Only the two timers are saved, so after loading the stage, the slow timer and the
        // cleared list start empty.
        class_2487 tag = new class_2487();
        tag.method_10569("Cooldown", cooldownRemaining);
        tag.method_10569("Remaining", remaining);
        return tag;
    }

    @Override
    public void fromTag(class_2520 tag) {
        if (tag instanceof class_2487 nbt) {
            this.cooldownRemaining = nbt.method_10550("Cooldown");
            this.remaining = nbt.method_10550("Remaining");
        }
    }

    /**
     * hud_render is the only data field, and it defaults to not rendering.
     */
    public static PowerFactory<OverloadPower> createFactory() {
        return new PowerFactory<>(TheRusted.id("overload_operation"),
                new SerializableData()
                        .add("hud_render", ApoliDataTypes.HUD_RENDER, HudRender.DONT_RENDER),
                data -> (type, entity) -> new OverloadPower(type, entity, data.get("hud_render")))
                .allowCondition();
    }
}
