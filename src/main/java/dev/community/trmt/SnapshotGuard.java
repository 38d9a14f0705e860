/*
 * Decides whether a saved-data tag can be returned as is or must be deep-copied. snapshotFor
 * copies unless the data's class has the target name and that class's bytecode, read as a
 * resource, has the expected SHA-256 hash. The hash check runs once per class through a ClassValue
 * and its answer is cached. Any read, lookup or hash failure falls back to copying, and only the
 * first uncopied return is logged.
 */
package dev.community.trmt;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SnapshotGuard {
    static final String TARGET_CLASS = "milkucha.trmt.erosion.ErosionPersistentState";
    static final String EXPECTED_SHA256 =
            "e6f9126b94a80d3127b159f59ed75ca065545367e9dec196cd67537744b9112a";

    private static final Logger LOGGER = LoggerFactory.getLogger("TRMTAutosaveOptimization");
    private static final AtomicBoolean ACTIVE_LOGGED = new AtomicBoolean();
    // Per class, whether its loaded bytecode hashes to the audited build.
    private static final ClassValue<Boolean> SUPPORTED = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            // The leading slash makes the path absolute, so it is not resolved relative to the
            // class's package. A null stream falls through to the warning.
            try (InputStream bytecode = type.getResourceAsStream(
                    "/" + TARGET_CLASS.replace('.', '/') + ".class")) {

                if (bytecode != null && hasExpectedDigest(bytecode)) {
                    return Boolean.TRUE;
                }

                LOGGER.warn(
                        "TRMT bytecode differs from the audited build; retaining the ordinary snapshot copy");
            } catch (IOException | NoSuchAlgorithmException | SecurityException exception) {
                LOGGER.warn(
                        "Unable to verify TRMT bytecode; retaining the ordinary snapshot copy",
                        exception);
            }

            return Boolean.FALSE;
        }
    };

    private SnapshotGuard() {
    }

    public static CompoundTag snapshotFor(SavedData data, CompoundTag tag) {
        // The cheap name test runs first, so the hash is only computed for the target class. The
        // ClassValue caches one answer per Class object, so same-named classes from different
        // loaders are checked separately.
        if (!data.getClass().getName().equals(TARGET_CLASS)
                || !SUPPORTED.get(data.getClass())) {
            return tag.copy();
        }

        // compareAndSet lets only one caller, across threads, log the notice.
        if (ACTIVE_LOGGED.compareAndSet(false, true)) {
            LOGGER.info(
                    "TRMT_AUTOSAVE_SNAPSHOT_ACTIVE: verified detached snapshot; "
                            + "skipping its redundant deep copy");
        }

        // The caller gets back the very tag it passed in, not a copy.
        return tag;
    }

    static boolean hasExpectedDigest(InputStream stream)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[8192];
        int read;

        // Reads in 8192-byte chunks and hashes only the bytes each read returns. The caller closes
        // the stream.
        while ((read = stream.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }

        return HexFormat.of().formatHex(digest.digest()).equals(EXPECTED_SHA256);
    }
}
