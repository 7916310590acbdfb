/*
 * Declares a final class with no fields or methods, so it holds no state and runs no code.
 */
package cj.mobile.jt.core.modle.merger;

public final class AdMergeHelper {
    
  
}
