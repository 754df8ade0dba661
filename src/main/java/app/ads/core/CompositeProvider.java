/*
 * Builds a CompositeResult by asking four providers for values in fixed order, first to fourth,
 * and casting them to AppInfo, SignalInfo, ConfigInfo and MetaInfo. A value of another type makes
 * its cast throw ClassCastException before the result is built.
 */
package app.ads.core;

public final class CompositeProvider implements InstanceFactory {
   public final InstanceProvider firstProvider;
   public final InstanceProvider secondProvider;
   public final InstanceProvider thirdProvider;
   public final InstanceProvider fourthProvider;

   public CompositeProvider(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
   }

   @Override
   public final CompositeResult get() {
      // Nothing is cached here, so every call to get() queries all four providers again.
      AppInfo appInfo = (AppInfo)this.firstProvider.get();
      SignalInfo signalInfo = (SignalInfo)this.secondProvider.get();
      ConfigInfo configInfo = (ConfigInfo)this.thirdProvider.get();
      MetaInfo metaInfo = (MetaInfo)this.fourthProvider.get();
      return new CompositeResult(appInfo, signalInfo, configInfo, metaInfo);
   }
}
