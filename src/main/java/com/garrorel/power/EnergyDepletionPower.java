/*
 * Keeps an energy value clamped to [min, max] and turns it into a modifier on field_23719 equal to
 * value/max minus one, with no modifier at full energy. tick does its work on every 20th call.
 * When field_9236 is true it only lowers the value locally. Otherwise it reacts to creative-mode
 * switches, lets PoweredCoreItem refill a bar that is not full while a core is held, or drains one
 * point. setValue, setSpeedSuspended and onAdded recompute the modifier and sync the power after a
 * change. A static map keyed by UUID carries the value from onRemoved to the next onAdded, and
 * OverloadPower drives suspension.
 */
package com.garrorel.power;

import com.garrorel.TheRusted;
import com.garrorel.item.PoweredCoreItem;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.data.ApoliDataTypes;
import io.github.apace100.apoli.power.HudRendered;
import io.github.apace100.apoli.power.ModifyAttributePower;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.apoli.util.modifier.Modifier;
import io.github.apace100.apoli.util.modifier.ModifierOperation;
import io.github.apace100.calio.data.SerializableData;
import io.github.apace100.calio.data.SerializableDataTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2520;
import net.minecraft.class_5134;

// 能量消耗：无核心时能量逐秒下降，移动速度随能量比例降低
public class EnergyDepletionPower extends ModifyAttributePower implements HudRendered {
    // 跨生命周期暂存玩家当前能量
    // onRemoved 时存入，onAdded 时取出
    private static final Map<UUID, Integer> SAVED_ENERGY = new HashMap<>();

    private final HudRender hudRender;
    /**
     * Bounds fixed at construction. Each clamp in this class keeps value inside them, and max is
     * the divisor of the speed ratio.
     */
    private final int min;
    private final int max;
    private int value;
    /**
     * Counts tick calls so the body runs only on every 20th one. toTag does not save it.
     */
    private int tickCounter;
    private boolean consuming;
    // 核心恢复能量时的计数，由 PoweredCoreItem.deductDurabilityForRestore 更新
    private int coreRestoreCount;
    // 过载运用技能暂停减速时为 true；技能结束恢复减速时为 false
    private boolean speedSuspended;
    // 上次检测到的创造模式状态，变化时刷新速度
    private boolean lastCreative;

    /**
     * The modifier list is filled at the end of construction, so a power starting below max
     * applies its penalty from the start.
     */
    public EnergyDepletionPower(PowerType<?> type, class_1309 entity, HudRender hudRender,
                                int startValue, int min, int max) {
        super(type, entity, class_5134.field_23719);
        this.hudRender = hudRender;
        this.min = min;
        this.max = max;
        // Example: with max 600, a startValue of 700 becomes 600, and -5 with min 0 becomes 0.
        this.value = Math.max(min, Math.min(max, startValue));
        this.setTicking();
        // speedSuspended 等默认字段已在声明时初始化为安全值
        updateSpeedModifier();
    }

    /**
     * The counter increments before the check, so the first run happens on call 20, then on calls
     * 40, 60 and so on.
     */
    public void tick() {
        tickCounter++;
        if (tickCounter % 20 != 0) return;
        if (entity instanceof class_1657 player) {
            // 客户端只做预测显示，下面的状态机只在服务端运行
            if (entity.method_37908().field_9236) {
                // 客户端预测：无核心时能量下降
                // 只在 value 真的变化时才同步（setValue 内部会去重）
                if (!PoweredCoreItem.hasAnyCore(player) && value > min) {
                    // Guarded by value > min, so the local value stops at min, e.g. 0 with the
                    // defaults.
                    setValue(value - 1);
                }
                return;
            }

            // 创造模式：下降和扣减全关；速度只在 creative 状态变化时更新一次
            boolean creative = player.method_7337();
            // lastCreative starts false, so a creative entity triggers one recompute and sync on
            // the first run. After that, only a switch in either direction does.
            if (creative != lastCreative) {
                lastCreative = creative;
                updateSpeedModifier();
                PowerHolderComponent.syncPower(entity, this.getType());
            }
            // Returns before any core or drain logic, so energy stays unchanged while creative.
            if (creative) return;

            if (PoweredCoreItem.hasAnyCore(player)) {
                // 有核心且能量未满：由核心恢复能量并扣减核心耐久
                if (value < max) {
                    // The stored count goes in and the returned count replaces it, and this power
                    // is passed along. The else branch resets the count to 0 whenever no core is
                    // held.
                    coreRestoreCount = PoweredCoreItem.deductDurabilityForRestore(player, this, coreRestoreCount);
                }
            } else {
                coreRestoreCount = 0;
                // Drains one point per run. With the default bounds 0 and 600, a full bar empties
                // after 600 runs, which is 12000 tick calls.
                if (value > min) setValue(value - 1);
            }
        }
    }

    /**
     * remove() means a saved value is used at most once. It is clamped again because the instance
     * that stored it may have had different bounds.
     */
    public void onAdded() {
        if (entity.method_37908().field_9236) return;
        if (entity instanceof class_1657 player) {
            // 取回移除时暂存的能量值
            Integer saved = SAVED_ENERGY.remove(player.method_5667());
            if (saved != null) {
                this.value = Math.max(min, Math.min(max, saved));
                updateSpeedModifier();
                PowerHolderComponent.syncPower(entity, this.getType());
            }
        }
    }

    public void onRemoved() {
        if (entity.method_37908().field_9236) return;
        if (entity instanceof class_1657 player) {
            // Overwrites any earlier entry for the same UUID. Entries leave the map only through
            // onAdded or clearSavedEnergy.
            SAVED_ENERGY.put(player.method_5667(), this.value);
        }
    }

    /**
     * Returns the value after clamping, e.g. setValue(650) with max 600 returns 600. When the
     * clamped value equals the current one, nothing is recomputed or synced.
     */
    public int setValue(int newValue) {
        int clamped = Math.max(min, Math.min(max, newValue));
        if (clamped != this.value) {
            this.value = clamped;
            // 值变化时刷新速度并同步给客户端
            updateSpeedModifier();
            PowerHolderComponent.syncPower(entity, this.getType());
        }
        return this.value;
    }

    // 外部（过载技能）调用来暂停/恢复运动减速
    public void setSpeedSuspended(boolean suspended) {
        // No-op when unchanged, so repeated calls from OverloadPower do not resync.
        if (this.speedSuspended == suspended) return;
        this.speedSuspended = suspended;
        updateSpeedModifier();
        PowerHolderComponent.syncPower(entity, this.getType());
    }

    // 重算速度属性修改器：suspended、创造、value 满时全部清空
    private void updateSpeedModifier() {
        // 先清空旧修改器
        this.getModifiers().clear();
        // The list was just cleared, so each of these early returns leaves no speed modifier at
        // all, and at most one modifier exists at a time.
        if (speedSuspended) return;
        if (entity instanceof class_1657 player && player.method_7337()) return;
        if (value >= max) return;
        // (value / max) - 1.0，负数表示减速
        SerializableData.Instance inst = ModifierOperation.DATA.new Instance();
        // Example: value 300 of max 600 gives 0.5 - 1.0 = -0.5, and value 0 gives -1.0.
        inst.set("value", (double) value / (double) max - 1.0);
        inst.set("resource", null);
        inst.set("modifier", null);
        this.addModifier(new Modifier(
                ModifierOperation.MULTIPLY_TOTAL_MULTIPLICATIVE,
                inst));
    }

    @Override
    public HudRender getRenderSettings() {
        return hudRender;
    }

    @Override
    public float getFill() {
        // Example: min 0, max 600 and value 150 give 0.25.
        return (float) (value - min) / (float) (max - min);
    }

    @Override
    public boolean shouldRender() {
        // 创造模式隐藏 HUD
        return !(entity instanceof class_1657 player && player.method_7337());
    }

    @Override
    public class_2520 toTag() {
        class_2487 tag = new class_2487();
        // Only value and suspension are written. The counters and lastCreative start fresh after
        // loading.
        tag.method_10569("Value", value);
        tag.method_10556("Suspended", speedSuspended);
        return tag;
    }

    @Override
    public void fromTag(class_2520 tag) {
        if (tag instanceof class_2487 nbt) {
            // The NBT int and boolean getters return 0 and false for missing keys.
            this.value = nbt.method_10550("Value");
            this.speedSuspended = nbt.method_10577("Suspended");
        } else if (tag instanceof class_2497 intTag) {
            // 兼容整数形式的标签
            this.value = intTag.method_10701();
        }
        // 读取后重新计算速度修改器
        updateSpeedModifier();
    }

    public int getValue() {
        return value;
    }

    // 清空暂存的能量
    public static void clearSavedEnergy() {
        SAVED_ENERGY.clear();
    }

    public int getMin() { return min; }
    public int getMax() { return max; }

    public boolean isConsuming() { return consuming; }

    /**
     * Defaults are min 0, max 600, start 600 and no HUD. The data values reach the constructor in
     * the order hud_render, start_value, min, max.
     */
    public static PowerFactory<EnergyDepletionPower> createFactory() {
        return new PowerFactory<>(TheRusted.id("energy_depletion"),
                new SerializableData()
                        .add("min", SerializableDataTypes.INT, 0)
                        .add("max", SerializableDataTypes.INT, 600)
                        .add("start_value", SerializableDataTypes.INT, 600)
                        .add("hud_render", ApoliDataTypes.HUD_RENDER, HudRender.DONT_RENDER),
                data -> (type, entity) -> new EnergyDepletionPower(type,
                        entity,
                        data.get("hud_render"),
                        data.getInt("start_value"),
                        data.getInt("min"),
                        data.getInt("max")))
                .allowCondition();
    }
}
