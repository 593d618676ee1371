/*
 * Supplies Repo objects to Dagger: get() asks the two held providers for a Firestore and a Storage
 * instance and passes them through newInstance to the Repo constructor.
 */
package com.si.dailygkintelugu.repo;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repo_Factory implements Factory<Repo> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  public Repo_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> firebaseStorageProvider) {
    this.firestoreProvider = firestoreProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
  }

  @Override
  public Repo get() {
    // The providers are queried on every call, so whether the same Firestore or Storage objects
    // come back depends on their bindings.
    return newInstance(firestoreProvider.get(), firebaseStorageProvider.get());
  }

  public static Repo_Factory create(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> firebaseStorageProvider) {
    return new Repo_Factory(firestoreProvider, firebaseStorageProvider);
  }

  /**
   * Builds a Repo from instances already in hand, without going through providers.
   */
  public static Repo newInstance(FirebaseFirestore firestore, FirebaseStorage firebaseStorage) {
    return new Repo(firestore, firebaseStorage);
  }
}
