/*
 * A builder-style interface for attaching extra records, a tag and a value, where every method
 * returns a sink so calls can be chained. NoOpSink implements each method by dropping its
 * arguments and returning itself. NO_OP holds one shared instance of it, so code can run its whole
 * call chain without null checks when nothing should be recorded.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 附加内容接口，各方法返回 sink 以便链式调用
 */
public interface ChainableSink {

    /**
     * 添加附加内容集合
     */
    @NonNull
    ChainableSink addRecords(@NonNull String categories, @NonNull String topics, @NonNull String unitName,
                             @Nullable Iterable<? extends Describable> entities);

    /**
     * 设置标签
     */
    @NonNull
    ChainableSink withTag(@Nullable String tag);

    /**
     * 设置值
     */
    @NonNull
    ChainableSink withValue(@Nullable Object value);

    /**
     * 以可变参数添加附加内容
     */
    @NonNull
    <T> ChainableSink addVarargs(@NonNull String category, @NonNull String topic, @NonNull String unitName,
                                 @NonNull T... entityArray);

    /**
     * 以 Iterable 添加附加内容
     */
    @NonNull
    <T> ChainableSink addIterable(@NonNull String category, @NonNull String topic, @NonNull String uint_name,
                                  @Nullable Iterable<T> records);

    /**
     * 单个 添加附加记录
     */
    @NonNull
    ChainableSink addEntry(@Nullable Describable entity);

    /**
     * 空实现，忽略所有调用
     */
    final class NoOpSink implements ChainableSink {

        /**
         * Drops the arguments, a null entities iterable included, and returns this same instance,
         * so a chain started on NO_OP stays on NO_OP.
         */
        @NonNull
        @Override
        public ChainableSink addRecords(@NonNull String categories, @NonNull String topics, @NonNull String unitName, @Nullable Iterable<? extends Describable> entities) {
            // ignored
            return this;
        }

        @NonNull
        @Override
        public ChainableSink withTag(@Nullable String tag) {
            // ignored
            return this;
        }

        /**
         * The value is dropped and nothing from the call is stored.
         */
        @NonNull
        @Override
        public ChainableSink withValue(@Nullable Object value) {
            return this;
        }

        @NonNull
        @Override
        public <T> ChainableSink addVarargs(@NonNull String category, @NonNull String topic, @NonNull String unitName, @NonNull T... entityArray) {
            // ignored
            return this;
        }

        @NonNull
        @Override
        public <T> ChainableSink addIterable(@NonNull String category, @NonNull String topic, @NonNull String uint_name, @Nullable Iterable<T> records) {
            // ignored
            return this;
        }

        /**
         * A null entity is accepted and ignored like any other.
         */
        @Override
        public ChainableSink addEntry(@Nullable Describable entity) {
            // ignored
            return this;
        }

        /**
         * Renders as an empty string, so printing a no-op sink adds no text.
         */
        @Override
        public String toString() {
            return "";
        }

    }

    /**
     * As an interface field this is implicitly public static final. NoOpSink holds no state, so
     * this one instance can serve every caller.
     */
    ChainableSink NO_OP = new NoOpSink();
}
