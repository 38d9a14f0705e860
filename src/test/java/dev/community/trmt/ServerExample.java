/*
 * Stores each argument under arg0, arg1 and so on, then prints whether snapshotFor returns that
 * same tag for an ErosionPersistentState.
 */
package dev.community.trmt;

import milkucha.trmt.erosion.ErosionPersistentState;
import net.minecraft.nbt.CompoundTag;

public final class ServerExample {
    public static void main(String[] args) {
        new Addon();
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < args.length; i++) {
            tag.put("arg" + i, args[i]);
        }

        CompoundTag snapshot = SnapshotGuard.snapshotFor(new ErosionPersistentState(), tag);
        // The label depends on object identity, not on contents.
        System.out.println((snapshot == tag ? "written as it is: " : "copied: ") + snapshot);
    }
}
