// Stand-in for the unserved Firebase Storage SDK: objects are files under the folder named by the
// system property `storage.dir` (default ../stubs/storage, relative to the working directory).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.taskOnMain
import java.io.File

class FirebaseStorage private constructor() {

    val reference = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance() = instance
    }
}

class StorageReference internal constructor(private val path: String) {

    fun child(pathString: String) = StorageReference(listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    // An https download URL, as the SDK gives: DownloadManager.Request accepts only http(s) Uris.
    val downloadUrl: Task<Uri>
        get() = taskOnMain {
            if (!File(System.getProperty("storage.dir") ?: "../stubs/storage", path).isFile) {
                throw Exception("Object does not exist at location.")
            }
            Uri.parse("https://firebasestorage.googleapis.com/v0/b/demo.appspot.com/o/${Uri.encode(path)}?alt=media")
        }
}
