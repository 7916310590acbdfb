/*
 * Builds one array out of a chain of filled chunks, with subclasses supplying the array type
 * through allocate. A caller fills the array it was handed, then passes it to append, which links
 * it as a new chunk, adds its length to the running total and returns a larger empty array.
 * copyInto joins all chunks plus a partly filled last array into one result. reset and build drop
 * the chain but keep the last chunk's array for reuse.
 */
package com.lanlevio.adapter.lemon;

public abstract class ChunkedArrayBuilder<T> {
   public static final int DEFAULT_CAPACITY = 12;
   /**
    * Array kept by reset from the last chunk; build hands it out again instead of allocating a new
    * one.
    */
   public T reusable;
   public static final int SMALL_GROWTH_LIMIT = 16384;
   public static final int LARGE_GROWTH_LIMIT = 262144;
   /**
    * head and tail are both null when empty; otherwise they are the first and last links of a
    * singly linked chain in append order.
    */
   public ChunkedArrayBuilder.Chunk2<T> head;
   public ChunkedArrayBuilder.Chunk2<T> tail;
   /**
    * Sum of the lengths passed to append since the last reset, so copyInto can size its result
    * before copying.
    */
   public int totalLength;

   public void reset() {
      if (this.tail != null) {
         this.reusable = this.tail.getData();
      }

      this.tail = null;
      this.head = null;
      this.totalLength = 0;
   }

   public abstract T allocate(int size);

   /**
    * The caller must pass an array it owns and will not reuse, because the chunk holds the array
    * itself and copies it only in copyInto.
    */
   public final T append(T data, int len) {
      ChunkedArrayBuilder.Chunk2<T> next = new ChunkedArrayBuilder.Chunk2<>(data, len);
      if (this.head == null) {
         this.tail = next;
         this.head = next;
      } else {
         this.tail.setNext(next);
         this.tail = next;
      }

      this.totalLength += len;
      // Small chunks double, larger ones grow by a quarter
      int nextSize;
      // Example: len 100 gives a next array of 200, while len 20000 gives 20000 + 5000 = 25000.
      if (len < 16384) {
         nextSize = len + len;
      } else {
         nextSize = len + (len >> 2);
      }

      return this.allocate(nextSize);
   }

   /**
    * offset is how many leading entries of input are in use. Example: chunks of 12 and 24 with
    * offset 5 give a result of 41, filled with the chunks in order and then input[0..4].
    */
   public T copyInto(T input, int offset) {
      int size = this.totalLength + offset;
      T result = this.allocate(size);
      int ptr = 0;
      ChunkedArrayBuilder.Chunk2 chunk = this.head;

      for(; chunk != null; chunk = chunk.getNext()) {
         ptr = chunk.copyTo(result, ptr);
      }

      System.arraycopy(input, 0, result, ptr, offset);
      ptr += offset;
      // Checks that the chunk lengths and offset filled the result exactly.
      if (ptr != size) {
         throw new IllegalStateException("Should have gotten " + size + " entries, got " + ptr);
      } else {
         return result;
      }
   }

   /**
    * Clears the chain first, so the array returned is the last appended chunk's array if there was
    * one, or a new array of DEFAULT_CAPACITY (12) entries.
    */
   public T build() {
      this.reset();
      T resultArray = this.reusable;
      if (resultArray == null) {
         resultArray = this.allocate(12);
      }

      return resultArray;
   }

   /**
    * One link in the chain: an array whose first length entries hold data.
    */
   public static final class Chunk2<T> {
      public final T data;
      public final int length;
      public ChunkedArrayBuilder.Chunk2<T> next;

      public Chunk2(T data, int length) {
         this.data = data;
         this.length = length;
      }

      /**
       * Returns the position just past the copied entries, so copyInto can thread ptr from chunk
       * to chunk.
       */
      public int copyTo(T target, int ptr) {
         System.arraycopy(this.data, 0, target, ptr, this.length);
         return ptr + this.length;
      }

      /**
       * Each chunk may be linked only once; a second call throws, which keeps the chain from being
       * cut or rewired.
       */
      public void setNext(ChunkedArrayBuilder.Chunk2<T> next) {
         if (this.next != null) {
            throw new IllegalStateException();
         } else {
            this.next = next;
         }
      }

      public T getData() {
         return this.data;
      }

      public ChunkedArrayBuilder.Chunk2<T> getNext() {
         return this.next;
      }
   }
}
