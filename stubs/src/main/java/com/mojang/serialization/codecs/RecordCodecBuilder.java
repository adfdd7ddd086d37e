// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import java.util.*;
import java.util.function.*;
import com.mojang.serialization.*;

/** One field of a record codec: how it is stored and how it is read off the record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private Map<?, ?> encodeFrom(O value) { return (Map<?, ?>) field.codec().encode(getter.apply(value)); }

    public static final class Instance<O> {
        /**
         * Only the seven-field group exists here; DataFixerUpper's group takes one to sixteen
         * fields.
         */
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7) {
            return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<O, ?>> fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> constructor) {
            return Codec.of(value -> {
                Map<Object, Object> data = new LinkedHashMap<>();
                fields.forEach(f -> data.putAll(f.encodeFrom(value)));
                return data;
            }, data -> {
                Object[] v = fields.stream().map(f -> f.field.codec().decode(data)).toArray();
                return constructor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]);
            });
        }
    }

    @FunctionalInterface
    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }
}
