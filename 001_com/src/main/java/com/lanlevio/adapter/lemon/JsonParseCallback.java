/*
 * A single-method callback that parses from a MappingContext and may fail with Jackson's
 * JsonMappingException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

public interface JsonParseCallback {
    void parse(MappingContext context) throws JsonMappingException;
}
