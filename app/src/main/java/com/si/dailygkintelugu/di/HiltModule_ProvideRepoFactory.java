package com.si.dailygkintelugu.di;

import com.si.dailygkintelugu.repo.Repo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HiltModule_ProvideRepoFactory implements Factory<Repo> {
  @Override
  public Repo get() {
    return provideRepo();
  }

  public static HiltModule_ProvideRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Repo provideRepo() {
    // Nothing is cached here: each call goes back to the module, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(HiltModule.INSTANCE.provideRepo());
  }

  private static final class InstanceHolder {
    private static final HiltModule_ProvideRepoFactory INSTANCE = new HiltModule_ProvideRepoFactory();
  }
}
