/*
 * Replaces the CompoundTag.copy() call inside SavedData.save with SnapshotGuard.snapshotFor, which
 * gets the instance being saved and the tag, and returns the tag that save goes on with.
 */
package dev.community.trmt.mixin;

import dev.community.trmt.SnapshotGuard;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SavedData.class)
public abstract class SavedDataMixin {
    @Redirect(method = "save", remap = false, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/nbt/CompoundTag;copy()Lnet/minecraft/nbt/CompoundTag;"))
    private CompoundTag snapshot(CompoundTag tag) {
        // The cast through Object is needed because the mixin class does not extend SavedData when
        // compiled; at runtime this is the instance being saved.
        return SnapshotGuard.snapshotFor((SavedData) (Object) this, tag);
    }
}
