package com.si.dailygkintelugu.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HiltModule_ProvideFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  @Override
  public FirebaseFirestore get() {
    return provideFirebaseFirestore();
  }

  public static HiltModule_ProvideFirebaseFirestoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestore provideFirebaseFirestore() {
    // Fails with NullPointerException if the module returns null, so injected classes never
    // receive a null Firestore.
    return Preconditions.checkNotNullFromProvides(HiltModule.INSTANCE.provideFirebaseFirestore());
  }

  /**
   * Built once, on the first create() call, and shared by all callers.
   */
  private static final class InstanceHolder {
    private static final HiltModule_ProvideFirebaseFirestoreFactory INSTANCE = new HiltModule_ProvideFirebaseFirestoreFactory();
  }
}
