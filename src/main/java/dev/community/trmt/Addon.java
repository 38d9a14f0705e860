/*
 * Registers an empty mod entry point that loads only on dedicated servers.
 */
package dev.community.trmt;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = "steamsteel_autosave", dist = Dist.DEDICATED_SERVER)
public final class Addon {
}
