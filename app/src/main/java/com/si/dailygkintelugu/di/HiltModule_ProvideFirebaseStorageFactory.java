package com.si.dailygkintelugu.di;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HiltModule_ProvideFirebaseStorageFactory implements Factory<FirebaseStorage> {
  @Override
  public FirebaseStorage get() {
    return provideFirebaseStorage();
  }

  /**
   * Returns the same shared instance on every call.
   */
  public static HiltModule_ProvideFirebaseStorageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseStorage provideFirebaseStorage() {
    // A null from the module fails here with NullPointerException instead of surfacing later in a
    // consumer.
    return Preconditions.checkNotNullFromProvides(HiltModule.INSTANCE.provideFirebaseStorage());
  }

  private static final class InstanceHolder {
    private static final HiltModule_ProvideFirebaseStorageFactory INSTANCE = new HiltModule_ProvideFirebaseStorageFactory();
  }
}
