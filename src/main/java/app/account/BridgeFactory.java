/*
 * Creates MineApi clients through the shared ApiServiceFactory and casts each created service to
 * that interface.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

import network.ApiServiceFactory;

public final class BridgeFactory {

   @NotNull
   public static final MineApi getBridge() {
      return (MineApi) ApiServiceFactory.INSTANCE.createService(MineApi.class);
   }
}
