/*
 * Hilt module, installed in the singleton component, that supplies the Firestore and Storage
 * clients and a Repo built on them.
 */
package com.si.dailygkintelugu.di

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.si.dailygkintelugu.repo.Repo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object HiltModule {
    @Provides
    fun provideFirebaseFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    fun provideFirebaseStorage(): FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * This calls the two provider functions directly instead of taking them as parameters. It has
     * no scope annotation, so each injection builds a new Repo.
     */
    @Provides
    fun provideRepo(): Repo = Repo(provideFirebaseFirestore(), provideFirebaseStorage())
}
