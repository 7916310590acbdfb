/*
 * Provides static stubs that ignore every argument and return null, 0 or nothing. With the generic
 * ones the caller picks T, so the null fits any reference type. Assigning that null to a primitive
 * variable unboxes it and throws NullPointerException.
 */
package com.lanlevio.adapter.lemon;

@SinceVersion(
   version = "1.2"
)
public class StubFunctionsKt {

   public static <T> T nullResult(int id) {
      return null;
   }

   public static <T> T nullResultWithRange(int id, long start, long end, Object arg) {
      return null;
   }

   public static <T> T nullResultWithLong(int id, long value, Object arg) {
      return null;
   }

   public static <T> T nullResultWithTwo(int id, Object first, Object second) {
      return null;
   }

   public static <T> T nullResultWithFour(int id, Object first, Object second, Object third, Object fourth) {
      return null;
   }

   public static <T> T nullResultOf(Object arg) {
      return null;
   }

   /**
    * Unlike the generic stubs, these return a primitive 0 that needs no unboxing.
    */
   public static int zeroResult(int id) {
      return 0;
   }

   public static int zeroResultWithRange(int id, long start, long end, Object arg) {
      return 0;
   }

   public static int zeroResultWithLong(int id, long value, Object arg) {
      return 0;
   }

   public static int zeroResultWithTwo(int id, Object first, Object second) {
      return 0;
   }

   public static int zeroResultWithFour(int id, Object first, Object second, Object third, Object fourth) {
      return 0;
   }

   public static int zeroResultOf(Object arg) {
      return 0;
   }

   public static void voidStubWithInt(int id) {
   }

   public static void voidStubWithObject(Object arg) {
   }
}
