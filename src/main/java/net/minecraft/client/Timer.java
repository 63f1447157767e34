/*
 * Fixed-rate game clock: advanceTime measures the real time since the previous call and turns it
 * into whole ticks due now (ticks) and the fraction of the next tick (partialTicks).
 */
package net.minecraft.client;

public final class Timer {
   /** At most this many ticks are run for one frame, so a long stall doesn't replay minutes. */
   private static final int MAX_TICKS = 10;
   public float ticksPerSecond;
   public int ticks;
   public float partialTicks;
   private long lastTime = System.nanoTime();
   private float passed = 0.0F;

   public Timer(float ticksPerSecond) {
      this.ticksPerSecond = ticksPerSecond;
   }

   public final void advanceTime() {
      long now = System.nanoTime();
      // a clock stepping backwards counts as no time passed
      float seconds = Math.max(0L, now - this.lastTime) / 1.0E9F;
      this.lastTime = now;
      this.passed += seconds * this.ticksPerSecond;
      this.ticks = (int)this.passed;
      this.passed -= this.ticks;
      if (this.ticks > MAX_TICKS) {
         this.ticks = MAX_TICKS;
      }
      this.partialTicks = this.passed;
   }
}
