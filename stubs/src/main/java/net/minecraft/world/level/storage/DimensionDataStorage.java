// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import com.google.gson.*;
import net.minecraft.world.level.saveddata.*;

/** A level's saved data, one JSON file each under DIR/NAMESPACE/PATH.json. */
public class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> read(type));
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.exists(file)) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // Minecraft's storage reads and writes compressed NBT, not JSON.
            return type.codec().decode(GSON.fromJson(reader, Object.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes each data changed since it was last saved. */
    public void saveAndJoin() {
        // Writes on the calling thread, while Minecraft's saveAndJoin queues the writes on an I/O
        // thread and waits for them.
        loaded.forEach((type, data) -> {
            if (data.isDirty()) {
                write(type, data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        Path file = file(type);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(type.codec().encode((T) data)));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        data.setDirty(false);
    }

    private Path file(SavedDataType<?> type) {
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }
}
