package com.lanlevio.adapter.lemon;

/**
 * Strategy that derives external property names from internal names
 * of fields and methods.
 * Default implementation returns names unmodified.
 */
public abstract class PropertyNamingStrategy
{
    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    public String renameField(MapperConfigBase<?> config, AnnotatedField field, String defaultName)
    {
        return defaultName;
    }
    
    public String renameMethod(MapperConfigBase<?> config, AnnotatedMember method, String defaultName)
    {
        return defaultName;
    }

    public String renameSetter(MapperConfigBase<?> config, AnnotatedMethod method, String defaultName)
    {
        return defaultName;
    }

    public String renameGetter(MapperConfigBase<?> config, AnnotatedMethod method, String defaultName)
    {
        return defaultName;    
    }

    /*
    /**********************************************************************
    /* Standard implementations
    /**********************************************************************
     */

    /**
     * Strategy that converts camel-case names into lower-case names
     * separated by underscores, such as "isPdfFile" into "is_pdf_file".
     */
    public static final PropertyNamingStrategy SNAKE_CASE = new SnakeCaseStrategy();

    /*
    /**********************************************************************
    /* Base class for custom variants
    /**********************************************************************
     */

    /**
     * Convenience base class for naming strategies that apply
     * the same string transformation to every name.
     */
    public static abstract class StringTransformBase extends PropertyNamingStrategy
    {
        /**
         * Transforms the given property name.
         */
        public abstract String rename(String inputName);


        /**
         * All four hooks ignore the config and member and pass only the default name through
         * rename, so one transform covers fields, methods, setters and getters.
         */
        @Override
        public String renameField(MapperConfigBase<?> config, AnnotatedField field, String defaultName) {
            return rename(defaultName);
        }

        @Override
        public String renameMethod(MapperConfigBase<?> config, AnnotatedMember method, String defaultName) {
            return rename(defaultName);
        }

        @Override
        public String renameSetter(MapperConfigBase<?> config, AnnotatedMethod method, String defaultName) {
            return rename(defaultName);
        }

        @Override
        public String renameGetter(MapperConfigBase<?> config, AnnotatedMethod method, String defaultName) {
            return rename(defaultName);
        }
    }

    /**
     * Examples: "myURL" becomes "my_url", "_fooBar" becomes "foo_bar", and "URLName" becomes
     * "urlname", because a run of capitals counts as one word.
     */
    public static class SnakeCaseStrategy
        extends StringTransformBase
    {
        /**
         * @param input Default naming, used as input for transformer
         *
         * @return Snake-case name, or the input if nothing remains
         */
        public String rename(String input) {
            // Null is returned unchanged.
            if (input == null) return input;
            int length = input.length();
            // Even if every character gained an underscore, the result would fit in twice the
            // input length.
            StringBuilder result = new StringBuilder(length * 2);
            int resultLength = 0;
            boolean wasPrevTranslated = false;
            for (int i = 0; i < length; i++) {
                char c = input.charAt(i);
                // Only the underscore at index 0 is dropped, so "__x" becomes "_x".
                if (i > 0 || c != '_') { // skip first starting underscore
                    if (Character.isUpperCase(c)) {
                        // start a new word unless the previous character was uppercase or an underscore
                        if (!wasPrevTranslated && resultLength > 0 && result.charAt(resultLength - 1) != '_') {
                            result.append('_');
                            resultLength++;
                        }
                        c = Character.toLowerCase(c);
                        // Recording that this character was uppercase keeps the next capital from
                        // opening a new word.
                        wasPrevTranslated = true;
                    } else {
                        wasPrevTranslated = false;
                    }
                    result.append(c);
                    resultLength++;
                }
            }
            // Input of just "_" leaves nothing, so the input itself is returned; "" also comes
            // back as "".
            return (resultLength > 0) ? result.toString() : input;
        }
    }
}
