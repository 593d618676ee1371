/*
 * Repo turns Firestore queries and one Storage download into cold flows of Result. Each method
 * emits Loading first. It then starts a one-shot task whose listener sends either the mapped list
 * or an error carrying the exception message. Most query flows never close themselves, so a
 * collector has to cancel its collection or stop after the first non-Loading value. updateQuizView
 * and pdfdownload close the channel on some or all of their paths. Apart from the injected
 * firestore and firebaseStorage, the methods share no state, and they can be called in any order.
 */
package com.si.dailygkintelugu.repo

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.util.Log
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CategoryDataModel
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import com.si.dailygkintelugu.datamodels.JobDataModel
import com.si.dailygkintelugu.datamodels.MockTestModel
import com.si.dailygkintelugu.datamodels.PdfDataModel
import com.si.dailygkintelugu.datamodels.QuizModel
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Both handles come in through constructor injection; firestore is public, so callers outside the
 * class can also reach it.
 */
class Repo @Inject constructor(
    val firestore:FirebaseFirestore,
    private val firebaseStorage: FirebaseStorage
){

    /**
     * Returns every quiz, newest timestamp first. Firestore's orderBy leaves out documents that
     * have no timestamp field, so such quizzes never appear here.
     */
    suspend fun getquizzes(): Flow<Result<List<QuizModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("quizzes")
            .orderBy("timestamp", Query.Direction.DESCENDING) // latest first
            .get()
            .addOnSuccessListener { documents ->
                val quizzes = documents.toObjects(QuizModel::class.java)
                // The Boolean result of trySend is ignored, so a value sent after the collector
                // has gone is dropped without notice.
                trySend(Result.success(quizzes))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        // awaitClose with no block suspends until the collector cancels or close() is called. A
        // one-shot get() has no listener registration to remove, so nothing needs cleaning up
        // here.
        awaitClose()
    }
    /**
     * There is no orderBy, so Firestore returns mock tests in its default document-ID order, and
     * documents without a timestamp are still included.
     */
    suspend fun getmock(): Flow<Result<List<MockTestModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("mock_tests")
            .get()
            .addOnSuccessListener { documents ->
                val mockTests = documents.toObjects(MockTestModel::class.java)
                trySend(Result.success(mockTests))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Increments views on every document in the named collection whose title equals qtitle.
     * FieldValue.increment is applied on the server, so concurrent viewers do not overwrite each
     * other, and a missing views field counts as 0 and becomes 1.
     */
    suspend fun updateQuizView(qtitle: String,collection: String): Flow<Result<String>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection(collection)
            .whereEqualTo("title", qtitle)
            .get()
            .addOnSuccessListener { documents ->
                if (documents.isEmpty) {
                    trySend(Result.error("No quizzes found with the given title"))
                    close()
                } else {
                    // Example: two quizzes share a title, so the collector sees Loading and then
                    // two success strings. Because close() is never called on this branch, the
                    // flow stays open after the second string.
                    for (document in documents) {
                        // One update and one result message are issued per matched document; the
                        // channel stays open so the messages still arrive.
                        document.reference.update("views", FieldValue.increment(1))
                            .addOnSuccessListener {
                                trySend(Result.success("View count updated successfully"))
                            }
                            .addOnFailureListener { e ->
                                trySend(Result.error(e.message ?: "Failed to update view count"))
                            }
                    }
                }
            }
            .addOnFailureListener { e ->
                trySend(Result.error(e.message ?: "Failed to fetch quizzes"))
                // Closing after a failed fetch ends the flow, since no further results can arrive
                // on this path.
                close()
            }
        awaitClose()
    }

    /**
     * Filters on equality with section_type and applies no ordering, so the list comes back in
     * document-ID order.
     */
    suspend fun getcategory(categoryType:String): Flow<Result<List<CategoryDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("categories")
            .whereEqualTo("section_type",categoryType)
            .get()
            .addOnSuccessListener { documents ->
                val categories = documents.toObjects(CategoryDataModel::class.java)
                trySend(Result.success(categories))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }
    /**
     * Combining an equality filter on category with an orderBy on customDate needs a Firestore
     * composite index. Without one, the query fails and its error message reaches the collector
     * through the failure listener.
     */
    suspend fun getcurrentaffairsbycategory(category:String): Flow<Result<List<CurrentAffairModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("current_affairs")
            .whereEqualTo("category",category)
            .orderBy("customDate", Query.Direction.DESCENDING) // latest first
            .get()
            .addOnSuccessListener { documents ->
                val currentAffairs = documents.toObjects(CurrentAffairModel::class.java)
                trySend(Result.success(currentAffairs))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }
    /**
     * Returns every current affair, newest customDate first. Documents that lack customDate are
     * left out by the orderBy.
     */
    suspend fun getallcurrentaffairs(): Flow<Result<List<CurrentAffairModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("current_affairs")
            .orderBy("customDate", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener { documents ->
                val currentAffairs = documents.toObjects(CurrentAffairModel::class.java)
                trySend(Result.success(currentAffairs))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Unlike getalldailydose, this query has no ordering, so same-category entries come back in
     * document-ID order and not by date.
     */
    suspend fun getdailydosebycategory(category:String): Flow<Result<List<DailyDoseDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("daily_doses")
            .whereEqualTo("category",category)
            .get()
            .addOnSuccessListener { documents ->
                val dailyDoses = documents.toObjects(DailyDoseDataModel::class.java)
                trySend(Result.success(dailyDoses))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }
    /**
     * Returns all daily doses by descending customDate. Like the other orderBy queries, it drops
     * documents that have no customDate field.
     */
    suspend fun getalldailydose(): Flow<Result<List<DailyDoseDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("daily_doses")
            .orderBy("customDate", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener { documents ->
                val dailyDoses = documents.toObjects(DailyDoseDataModel::class.java)
                trySend(Result.success(dailyDoses))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Builds an inclusive range covering one local calendar day and matches current affairs whose
     * customDate falls inside it. For "03/15/2024", the range runs from 03/15/2024 00:00:00.000 to
     * 23:59:59.999 in the device's default time zone.
     */
    suspend fun getcurrentaffairsbydate(date: String): Flow<Result<List<CurrentAffairModel>>> = callbackFlow {
        trySend(Result.Loading)

        // SimpleDateFormat is lenient by default, so "13/01/2024" rolls over to January 2025
        // instead of failing. Text it cannot parse at all makes parse throw, which ends the flow
        // with that exception after Loading has already been sent.
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        val parsedDate = sdf.parse(date)

        // The Calendar uses the device's default zone, so the same date string selects different
        // instants on devices set to different zones.
        val cal = Calendar.getInstance()
        cal.time = parsedDate!!

        // start of day (midnight) as Firestore Timestamp
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // A Firestore Timestamp wraps the Date, so the comparison below is made against stored
        // timestamp values.
        val startOfDay = com.google.firebase.Timestamp(cal.time)

        // end of day (23:59:59.999) as Firestore Timestamp
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        val endOfDay = com.google.firebase.Timestamp(cal.time)

        // Both range filters are on the single field customDate, so no composite index is needed.
        firestore.collection("current_affairs")
            .whereGreaterThanOrEqualTo("customDate", startOfDay)
            .whereLessThanOrEqualTo("customDate", endOfDay)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(CurrentAffairModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }

        awaitClose()
    }
    /**
     * Mirrors getcurrentaffairsbydate against daily_doses. It has the same local-day bounds, the
     * same lenient parsing and the same exception on unparseable text.
     */
    suspend fun getdailydosebydate(date: String): Flow<Result<List<DailyDoseDataModel>>> = callbackFlow {
        trySend(Result.Loading)

        val sdf = SimpleDateFormat("MM/dd/yyyy")
        val parsedDate = sdf.parse(date)

        val cal = Calendar.getInstance()
        cal.time = parsedDate!!

        // Start of day for comparison
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val startOfDay = com.google.firebase.Timestamp(cal.time)

        // End of day for comparison
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        val endOfDay = com.google.firebase.Timestamp(cal.time)

        firestore.collection("daily_doses")
            .whereGreaterThanOrEqualTo("customDate", startOfDay)
            .whereLessThanOrEqualTo("customDate", endOfDay)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(DailyDoseDataModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }

        awaitClose()
    }

    /**
     * Fetches all jobs without ordering. getLatestJobs is the variant sorted by timestamp.
     */
    suspend fun getjobs(): Flow<Result<List<JobDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("jobs")
            .get()
            .addOnSuccessListener { documents ->
                val jobs = documents.toObjects(JobDataModel::class.java)
                trySend(Result.success(jobs))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Turns a Storage download URL back into an object path and asks Storage for a current
     * download URL. It then queues that file with the system DownloadManager into the public
     * Downloads folder. Exactly one result is sent before the flow closes.
     */
    suspend fun pdfdownload(pdfUrl: String, context: Context): Flow<Result<String>> = callbackFlow {
        trySend(Result.Loading)

        try {
            // Extract the file path from the URL
            val filePath = extractPathFromUrl(pdfUrl)
            Log.d("FirebaseStorage", "Extracted file path: $filePath")

            // Get Firebase Storage instance
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.reference.child(filePath)

            // Get download URL
            storageRef.downloadUrl.addOnSuccessListener { uri ->
                Log.d("FirebaseStorage", "Got download URL: $uri")

                // Create file name
                val fileName = "studynotes_${System.currentTimeMillis()}.pdf"

                // Create request
                val request = DownloadManager.Request(uri)
                    .setTitle("Downloading PDF")
                    .setDescription("Downloading $fileName")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        fileName
                    )
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)

                // Get download manager and enqueue download
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The id returned by enqueue is not kept, so success here means the download was
                // queued, not that it finished.
                downloadManager.enqueue(request)

                // Create and send success result with file path
                val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                val filePath = "$downloadPath/$fileName"
                trySend(Result.success(filePath))
                // Closing right after the single success lets a collector's collect call return.
                close()
            }
                .addOnFailureListener { e ->
                    trySend(Result.error(e.message ?: "Failed to get download URL"))
                    close()
                }
        } catch (e: Exception) {
            // Only exceptions thrown while building the reference and starting the task reach this
            // block. Code inside the listeners runs later, outside this try.
            Log.e("FirebaseStorage", "Error in PDF download: ${e.message}", e)
            trySend(Result.error(e.message ?: "Unknown error"))
            close()
        }

        awaitClose()
    }

    /**
     * A Storage download URL holds the object path URL-encoded between "/o/" and the query string
     * (…/o/pdfs%2Fnotes.pdf?alt=media&token=…). A URL without one throws, which pdfdownload
     * reports as an error.
     */
    private fun extractPathFromUrl(url: String): String {
        // Example: ".../o/pdfs%2Fnotes.pdf?alt=media&token=x" becomes "pdfs%2Fnotes.pdf" and then
        // decodes to "pdfs/notes.pdf". The "" default makes a URL without "/o/" produce an empty
        // string, which require then rejects.
        val encodedPath = url.substringAfter("/o/", "").substringBefore("?")
        require(encodedPath.isNotEmpty()) { "No object path in URL: $url" }
        // URLDecoder also turns "+" into a space, so an object name that has a literal plus must
        // arrive encoded as %2B.
        return java.net.URLDecoder.decode(encodedPath, "UTF-8")
    }

    /**
     * Returns every PDF entry in document-ID order. getLatestPdfs is the time-sorted, capped
     * variant.
     */
    suspend fun getpdfdetail(): Flow<Result<List<PdfDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("pdfs")
            .get()
            .addOnSuccessListener { documents ->
                val pdfs = documents.toObjects(PdfDataModel::class.java)
                trySend(Result.success(pdfs))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }
    /**
     * Caps the list at the 15 quizzes with the highest timestamp values.
     */
    suspend fun getLatestQuiz(): Flow<Result<List<QuizModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("quizzes")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(15)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(QuizModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Caps the list at the five most recent current affairs by customDate.
     */
    suspend fun getLatestCurrentAffairs(): Flow<Result<List<CurrentAffairModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("current_affairs")
            .orderBy("customDate", Query.Direction.DESCENDING)
            .limit(5)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(CurrentAffairModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Returns at most 15 mock tests by descending timestamp. Unlike getmock, it skips tests that
     * have no timestamp field.
     */
    suspend fun getLatestMockTest(): Flow<Result<List<MockTestModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("mock_tests")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(15)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(MockTestModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Returns at most five daily doses, newest customDate first.
     */
    suspend fun getLatestDailyDose(): Flow<Result<List<DailyDoseDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("daily_doses")
            .orderBy("customDate", Query.Direction.DESCENDING)
            .limit(5)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(DailyDoseDataModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Returns at most five jobs, newest timestamp first, and skips jobs without that field.
     */
    suspend fun getLatestJobs(): Flow<Result<List<JobDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("jobs")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(5)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(JobDataModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }

    /**
     * Returns at most five PDF entries, newest timestamp first. Like every query flow here, it
     * stays open until the collector cancels.
     */
    suspend fun getLatestPdfs(): Flow<Result<List<PdfDataModel>>> = callbackFlow {
        trySend(Result.Loading)
        firestore.collection("pdfs")
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(5)
            .get()
            .addOnSuccessListener { documents ->
                trySend(Result.success(documents.toObjects(PdfDataModel::class.java)))
            }
            .addOnFailureListener { exception ->
                trySend(Result.error(exception.message ?: "Unknown error"))
            }
        awaitClose()
    }


}
