/*
 * Annotation constraining values to Java identifier syntax: a start character, then part
 * characters.
 */
package com.lanlevio.adapter.lemon;

@MatchesPattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {}
