/*
 * Checks that snapshotFor returns a different tag with the same contents, both for an anonymous
 * SavedData subclass and for ErosionPersistentState.
 */
package dev.community.trmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import milkucha.trmt.erosion.ErosionPersistentState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.junit.Test;

public class SnapshotGuardTest {
    @Test
    public void copiesOrdinaryAndUnauditedSavedData() {
        CompoundTag tag = new CompoundTag();
        tag.put("depth", 7);
        for (SavedData data : new SavedData[] {new SavedData() {}, new ErosionPersistentState()}) {
            CompoundTag snapshot = SnapshotGuard.snapshotFor(data, tag);
            assertNotSame(tag, snapshot);
            // The stub tag has no equals, so contents are compared through toString, which gives
            // {depth=7} for both.
            assertEquals(tag.toString(), snapshot.toString());
        }
    }
}
