/*
 * Message class with three zzgsr fields, which all start as zzgsr.i. One default instance is
 * created and registered with MessageLiteBase when the class loads.
 */
package app.ads.core;

import com.google.android.gms.internal.ads.zzgsr;

public final class RewardSettings extends MessageLiteBase implements MessageLiteView {
   private static final RewardSettings DEFAULT_INSTANCE;
   private int bitField0_;
   private zzgsr bytesOne = zzgsr.i;
   private zzgsr bytesTwo;
   private zzgsr bytesThree;

   static {
      DEFAULT_INSTANCE = new RewardSettings();
      MessageLiteBase.registerDefaultInstance(RewardSettings.class, DEFAULT_INSTANCE);
   }

   public RewardSettings() {
      // Chained assignment makes all three fields hold the same initial object.
      this.bytesTwo = this.bytesOne;
      this.bytesThree = this.bytesTwo;
   }

   // Dispatches the message runtime's requests by operation code.
   @Override
   public final Object dispatchMethod(int operation, Object argument) {
      // Codes are shifted down by one: code 1 returns byte 1, 3 the schema, 4 a new instance, 5 a
      // builder and 6 the default instance, while 2, 7 and any other code return null.
      switch(operation - 1) {
      case 0:
         return (byte)1;
      case 1:
      case 6:
      default:
         return null;
      case 2:
         return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
      case 3:
         return new RewardSettings();
      case 4:
         return new MessageBuilder(null, null);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static RewardSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
