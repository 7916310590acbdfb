/*
 * Defines an abstract JSON codec that holds no state and has no concrete code, so a subclass must
 * supply every operation. Reads take a Jackson JsonParser and produce either a tree node or a
 * typed value. The Iterator-returning reads produce a sequence of values of one type instead of a
 * single value. The tree operations turn a TreeNode back into a token stream or into an instance
 * of a given Class. writeValue serializes any object through a JsonGenerator, and the getters
 * expose the factory and node objects the subclass uses.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.core.type.ResolvedType;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Iterator;

public abstract class JsonCodec {

    public abstract <T extends TreeNode> T readTree(JsonParser p) throws IOException, JsonProcessingException;

    /**
     * Reads come in three forms: by ResolvedType, by TypeReference or by Class.
     */
    public abstract <T> T readValue(JsonParser p, ResolvedType valueType) throws IOException, JsonProcessingException;

    public abstract <T> T readValueWithTypeRef(JsonParser p, TypeReference<?> valueTypeRef) throws IOException, JsonProcessingException;

    public abstract <T> T readValueAs(JsonParser p, Class<T> valueType) throws IOException, JsonProcessingException;

    /**
     * Each multi-value read mirrors a single-value read above and names the target type in the
     * same three ways.
     */
    public abstract <T> Iterator<T> readValues(JsonParser p, ResolvedType valueType) throws IOException, JsonProcessingException;

    public abstract <T> Iterator<T> readValuesWithTypeRef(JsonParser p, TypeReference<?> valueTypeRef) throws IOException, JsonProcessingException;

    public abstract <T> Iterator<T> readValuesAs(JsonParser p, Class<T> valueType) throws IOException, JsonProcessingException;

    public abstract JsonParser treeAsTokens(TreeNode n);

    public abstract <T> T treeToValue(TreeNode n, Class<T> valueType) throws JsonProcessingException;

    public abstract void writeValue(JsonGenerator g, Object value) throws IOException, JsonProcessingException;

    public abstract JsonFactory getJsonFactory();

    public abstract TreeNode getNodeCodec();

    public abstract TreeNode getNodeFactory();
}
