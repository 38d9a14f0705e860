// Stand-in for TRMT's erosion state; not the audited build.
package milkucha.trmt.erosion;

import net.minecraft.world.level.saveddata.SavedData;

public class ErosionPersistentState extends SavedData {
}
