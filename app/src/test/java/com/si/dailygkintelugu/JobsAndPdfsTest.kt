/*
 * Checks the jobs and PDF screens. A job's dialog opens its url with an ACTION_VIEW intent, or
 * shows a toast when nothing can view it. The PDF list puts a single ad slot after its third row.
 * The view model's downloadpdf turns a storage download URL into a DownloadManager request or an
 * error state. Each test loads its own seed into FirebaseFirestore before opening a chip, then
 * reads vm and the DownloadManager shadow after waitFor idles the main looper.
 */
package com.si.dailygkintelugu

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JobsAndPdfsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The download URLs in these tests share this prefix; what follows /o/ is the encoded object
     * path.
     */
    private val base = "https://firebasestorage.googleapis.com/v0/b/demo.appspot.com"
    private val downloads get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
    /**
     * ViewModelProvider returns the instance kept for the activity, so this reads the same state
     * the screens use.
     */
    private val vm get() = ViewModelProvider(rule.activity)[viewModel::class.java]

    @Test
    fun jobDialogOpensItsUrl() {
        // j2 has no url, so its dialog offers only Dismiss.
        FirebaseFirestore.loadSeed("""{"jobs": {"j1": {"title": "Junior Assistant", "url": "https://example.com/ja"}, "j2": {"title": "Railway Group D"}}}""")
        rule.openChip("Jobs", "Railway Group D")
        // no url: no "Open Url"; "Dismiss" closes the dialog
        rule.onNodeWithText("Railway Group D").performClick()
        rule.onNodeWithText("Open Url").assertDoesNotExist()
        rule.onNodeWithText("Dismiss").performClick()
        rule.onNodeWithText("Dismiss").assertDoesNotExist()
        rule.onNodeWithText("Junior Assistant").performClick()
        rule.onNodeWithText("Open Url").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/ja", started.dataString)
        // no app that can view it: the user is told, and the app stays up
        shadowOf(rule.activity.application).checkActivities(true)
        rule.onNodeWithText("Open Url").performClick()
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The tall screen lets all six rows and the ad slot compose at once, so the ad count and
     * positions are read without scrolling.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun pdfDownloadEnqueuesTheResolvedUriAndAMissingObjectNone() {
        // There are six PDFs: PDF 1 points at an existing object, PDF 2 at a missing one, and PDFs
        // 3 to 6 have empty urls.
        FirebaseFirestore.loadSeed(pdfSeed(6, "$base/o/pdfs%2Fnotes.pdf?alt=media&token=abc", "$base/o/pdfs%2Fmissing.pdf?alt=media"))
        rule.openChip("Resource", "PDF 6")
        // one ad slot, after the third PDF (none after the sixth, the last)
        val ads = rule.onAllNodesWithText("Ad").fetchSemanticsNodes()
        assertEquals(1, ads.size)
        assertTrue(ads[0].positionInRoot.y in top("PDF 3")..top("PDF 4"))

        // The ad check above shows PDF 3 above PDF 4, so the rows run from PDF 1 and index 0 is
        // the notes URL.
        rule.onAllNodesWithContentDescription("Download")[0].performClick()
        // The ad's toast comes after the download toast, so the latest toast is the ad's, and
        // showedToast finds the earlier one.
        assertTrue(ShadowToast.showedToast("DOWNLOAD STARTED"))
        assertEquals("No Ads Found", ShadowToast.getTextOfLatestToast())
        waitFor { vm.downloadpdf.value.isSuccess == true }
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        // The enqueued URI keeps alt=media but not the token from the seeded URL.
        assertEquals("$base/o/pdfs%2Fnotes.pdf?alt=media", request.uri.toString())
        assertEquals("Downloading PDF", request.title)
        assertTrue(request.destination.toString().matches(Regex(".*/Download/studynotes_\\d+\\.pdf")))

        rule.onAllNodesWithContentDescription("Download")[1].performClick()
        waitFor { vm.downloadpdf.value.error == "Object does not exist at location." }
        // A missing object ends in the error state and enqueues nothing, so the count stays at 1.
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun pdfdownloadTakesTheObjectPathOutOfTheUrl() {
        File(tmp.root, "pdfs/sub dir").mkdirs()
        File(tmp.root, "pdfs/sub dir/a.pdf").writeText("%PDF")
        val storage = System.getProperty("storage.dir")
        // Pointing storage.dir at the temp folder, where pdfs/sub dir/a.pdf now exists, lets the
        // decoded object path resolve.
        System.setProperty("storage.dir", tmp.root.path)
        try {
            // encoded slashes and space decoded; the query string (with its own %2F) dropped
            vm.downloadpdf("$base/o/pdfs%2Fsub%20dir%2Fa.pdf?alt=media&token=x%2Fy")
            waitFor { downloads.requestCount == 1 }
            assertEquals("$base/o/pdfs%2Fsub%20dir%2Fa.pdf?alt=media", shadowOf(downloads.getRequest(0)).uri.toString())
            // no object path: the error state, no request
            vm.downloadpdf("https://example.com/a.pdf")
            waitFor { vm.downloadpdf.value.error == "No object path in URL: https://example.com/a.pdf" }
            vm.downloadpdf("$base/o/?alt=media")
            waitFor { vm.downloadpdf.value.error == "No object path in URL: $base/o/?alt=media" }
            assertEquals(1, downloads.requestCount)
        } finally {
            System.setProperty("storage.dir", storage)
        }
    }

    /**
     * Builds one "pN" entry for each index from 1 to count; PDFs past the given urls get an empty
     * url.
     */
    private fun pdfSeed(count: Int, vararg urls: String) = """{"pdfs": {${(1..count).joinToString {
        """"p$it": {"title": "PDF $it", "url": "${urls.getOrElse(it - 1) { "" }}", "timestamp": {"_timestamp": "2026-02-2${it}T08:00:00Z"}}"""
    }}}}"""

    // Results arrive through the main looper (Storage tasks, ad callbacks): run it while waiting.
    private fun waitFor(condition: () -> Boolean) =
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y
}
