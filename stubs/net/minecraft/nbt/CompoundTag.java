// Stand-in for Minecraft's CompoundTag: named values; copy() is deep.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Takes any Object here; Minecraft's put takes only Tag values.
     */
    public void put(String name, Object value) {
        values.put(name, value);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((name, value) ->
                copy.put(name, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
