/*
 * Stand-in for Minecraft's DataComponentMap: an unchangeable map from component type to value,
 * made through its builder.
 */
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class DataComponentMap {

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public Builder addAll(DataComponentMap map) {
            values.putAll(map.values);
            return this;
        }

        /**
         * A null value here makes build() throw, because Map.copyOf rejects nulls; Minecraft's
         * builder instead removes the component.
         */
        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentMap build() {
            return new DataComponentMap(Map.copyOf(values));
        }
    }
}
