package com.zaltatro.playerHD.service;

import java.util.Random;

/**
 * range must be positive, otherwise Random.nextInt throws IllegalArgumentException.
 */
final class NonRepeatingRandom {
   /**
    * Starts at 0, so the first call with range > 1 never returns 0.
    */
   private int lastIndex;
   private Random random = new Random();

   // returns an index in [0, range) that differs from the previous one whenever range > 1
   public final int nextIndex(final int range) {
      int nextInt;
      do {
         nextInt = random.nextInt(range);
      } while (nextInt == this.lastIndex && range > 1);

      this.lastIndex = nextInt;
      return nextInt;
   }
}
