// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;
import com.mojang.serialization.codecs.*;

/** One named field of a map. */
public record MapCodec<A>(String name, Codec<A> fieldCodec) {
    public Codec<A> codec() {
        return Codec.of(value -> Map.of(name, fieldCodec.encode(value)), data -> {
            Object field = ((Map<?, ?>) data).get(name);
            if (field == null) {
                // DataFixerUpper gives an error DataResult here rather than throwing.
                throw new IllegalArgumentException("No key " + name + " in " + data);
            }
            return fieldCodec.decode(field);
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
