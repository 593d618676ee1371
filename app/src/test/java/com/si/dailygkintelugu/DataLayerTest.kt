/*
 * Checks Repo's Firestore queries and the view model's loading states against documents seeded as
 * JSON. The answer and settle helpers idle Robolectric's main looper in a loop, because the store
 * delivers its results there. answer collects a query's flow on an IO thread, and settle polls a
 * view-model state. Seeds built by docs(n) give timestamp and customDate opposite orders, so each
 * result reveals which field a query sorts on and in which direction. The seed is put back to the
 * default after every test.
 */
package com.si.dailygkintelugu

import android.os.Looper
import com.example.admintejaswiacademy.viewmodel.viewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.si.dailygkintelugu.common.Result
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import com.si.dailygkintelugu.datamodels.OptionModel
import com.si.dailygkintelugu.datamodels.QuestionModel
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.repo.Repo
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Uses the same store instance that loadSeed fills.
     */
    private val repo = Repo(FirebaseFirestore.getInstance(), FirebaseStorage.getInstance())
    /**
     * Work posted to the main looper runs only when this shadow idles it or runs a task, which the
     * helpers below rely on.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun restoreSeed() = loadDefaultSeed()

    private fun ts(instant: Instant) = Timestamp(instant.epochSecond, instant.nano)
    private fun ts(iso: String) = ts(Instant.parse(iso))
    /**
     * In the seed JSON a timestamp is an object whose "_timestamp" key holds ISO-8601 text.
     */
    private fun json(instant: Instant) = """{"_timestamp":"$instant"}"""

    // Collects the query off the main thread while the main looper runs the store's work; returns its first answer.
    private fun <T> answer(query: suspend () -> Flow<Result<T>>): Result<T> {
        // Runs on Dispatchers.IO so the test thread stays free to idle the main looper; first
        // skips Loading and takes the first real answer.
        val result = CoroutineScope(Dispatchers.IO).async { query().first { it !is Result.Loading } }
        val end = System.currentTimeMillis() + 10_000
        // Idles the looper and sleeps 2 ms per round so the IO side can progress, giving up after
        // 10 s.
        while (!result.isCompleted && System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(2) }
        assertTrue("no answer", result.isCompleted)
        // await returns the answer, or rethrows what the query threw.
        return runBlocking { result.await() }
    }

    /**
     * The cast fails if the query answered with an error, so names only accepts a success.
     */
    private fun <T, R> names(query: suspend () -> Flow<Result<List<T>>>, name: (T) -> R) =
        (answer(query) as Result.success).data.map(name)

    /**
     * Flattens the ranges into titles: t(16 downTo 1) gives T16 to T1, and t(1..5 step 2) gives
     * T1, T3, T5.
     */
    private fun t(vararg range: IntProgression) = range.flatMap { it.map { i -> "T$i" } }

    // n documents: Ti has timestamp Jan i and customDate Jan n+1-i (the other way round), category Sports for odd i
    // else sports; a last one, Tz, has neither date.
    private fun docs(n: Int) = (1..n).joinToString(",", "{", ",") { i ->
        """"d${"%02d".format(i)}":{"title":"T$i","heading":"T$i","category":"${if (i % 2 == 1) "Sports" else "sports"}",""" +
            """"timestamp":${json(Instant.parse("2026-01-01T08:00:00Z").plusSeconds(86400L * i))},""" +
            """"customDate":${json(Instant.parse("2026-01-01T08:00:00Z").plusSeconds(86400L * (n + 1 - i)))}}"""
    } + """"dz":{"title":"Tz","heading":"Tz","category":"Sports"}}"""

    @Test
    fun queriesOrderLimitAndFilterAsFirestoreDoes() {
        FirebaseFirestore.loadSeed("""{"quizzes":${docs(16)},"mock_tests":${docs(16)},"current_affairs":${docs(6)},
            "daily_doses":${docs(6)},"jobs":${docs(6)},"pdfs":${docs(6)},"categories":{
            "a":{"name":"A","section_type":"Quizzes"},"b":{"name":"B","section_type":"quizzes"}}}""")
        // ordered: newest first, a document without the field left out, getLatest* cut at 15 or 5
        assertEquals(t(16 downTo 1), names({ repo.getquizzes() }) { it.title })
        assertEquals(t(16 downTo 2), names({ repo.getLatestQuiz() }) { it.title })
        assertEquals(t(16 downTo 2), names({ repo.getLatestMockTest() }) { it.title })
        // Current affairs and daily dose sort by customDate, newest first; that reverses the
        // timestamp order, so T1 leads, and the latest variants keep 5.
        assertEquals(t(1..6), names({ repo.getallcurrentaffairs() }) { it.heading })
        assertEquals(t(1..5), names({ repo.getLatestCurrentAffairs() }) { it.heading })
        assertEquals(t(1..6), names({ repo.getalldailydose() }) { it.heading })
        assertEquals(t(1..5), names({ repo.getLatestDailyDose() }) { it.heading })
        // Jobs and pdfs latest sort by timestamp, newest first, and keep 5: T6 down to T2.
        assertEquals(t(6 downTo 2), names({ repo.getLatestJobs() }) { it.title })
        assertEquals(t(6 downTo 2), names({ repo.getLatestPdfs() }) { it.title })
        // unordered: every document, in document-id order
        assertEquals(t(1..16) + "Tz", names({ repo.getmock() }) { it.title })
        assertEquals(t(1..6) + "Tz", names({ repo.getjobs() }) { it.title })
        assertEquals(t(1..6) + "Tz", names({ repo.getpdfdetail() }) { it.title })
        // filters match exactly, case included
        assertEquals(listOf("A"), names({ repo.getcategory("Quizzes") }) { it.name })
        // Odd i carry "Sports"; even i carry "sports" and are left out. Tz is also "Sports":
        // current affairs by category drops it, while daily dose by category keeps it.
        assertEquals(t(1..5 step 2), names({ repo.getcurrentaffairsbycategory("Sports") }) { it.heading })
        assertEquals(t(1..5 step 2) + "Tz", names({ repo.getdailydosebycategory("Sports") }) { it.heading })
    }

    @Test
    fun byDateTakesTheWholeLocalDayBothEndsIncluded() {
        val zone = TimeZone.getDefault()
        // Kolkata is UTC+5:30 with no daylight saving, so local midnight on 1 March is 18:30Z on
        // 28 February.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val start = LocalDate.of(2026, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            // d0 is one millisecond before the day, d1 its first instant, d2 its last millisecond
            // and d3 the next day's start, so only H1 and H2 qualify.
            val day = listOf(start.minusMillis(1), start, start.plusSeconds(86400).minusMillis(1), start.plusSeconds(86400))
                .withIndex().joinToString(",", "{", "}") { (i, at) -> """"d$i":{"heading":"H$i","customDate":${json(at)}}""" }
            FirebaseFirestore.loadSeed("""{"current_affairs":$day,"daily_doses":$day}""")
            // The date string is month/day/year.
            assertEquals(listOf("H1", "H2"), names({ repo.getcurrentaffairsbydate("03/01/2026") }) { it.heading })
            assertEquals(listOf("H1", "H2"), names({ repo.getdailydosebydate("03/01/2026") }) { it.heading })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun documentsMapOntoTheModelsFieldByField() {
        loadDefaultSeed()
        // single fails unless exactly one quiz has this title.
        val quiz = (answer { repo.getquizzes() } as Result.success).data.single { it.title == "Kakatiya Dynasty Quiz" }
        // The questions list is passed through from the result so that this check covers the other
        // fields; the questions are checked on the next two lines.
        assertEquals(QuizModel("cat_quiz_history", "History", ts("2026-02-10T08:00:00Z"), quiz.questions, 5,
            "Kakatiya Dynasty Quiz", 12, ts("2026-02-10T08:00:00Z"), true), quiz)
        assertEquals(listOf("q1", "q2"), quiz.questions!!.map { it.id })
        assertEquals(QuestionModel("q2", "What was the Kakatiya capital?", "Orugallu, today's Warangal.", null, null,
            listOf(OptionModel("Hampi", false), OptionModel("Orugallu", true), OptionModel("Golconda", false))), quiz.questions!![1])
        // missing fields stay null
        val affair = (answer { repo.getallcurrentaffairs() } as Result.success).data.single { it.category == "Sports" }
        assertEquals(CurrentAffairModel("Sports", ts("2026-03-01T12:00:00Z"),
            "Athletes from all states meet in Hyderabad for the national games.", null, null,
            "Hyderabad hosts national games", null, ts("2026-03-01T12:05:00Z")), affair)
    }

    /**
     * Builds the view model directly with this repo, so it reads the same seeded store.
     */
    private fun newViewModel() = viewModel(repo, RuntimeEnvironment.getApplication())

    // Waits (main looper running) until the state read by [state] is no longer loading.
    private fun <T> settle(state: () -> T, loading: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        // Returns the last state even after the 10 s limit, leaving the caller's assertion to
        // fail.
        while (loading(state()) && System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(2) }
        return state()
    }

    @Test
    fun updateQuizViewCountsEveryDocumentWithTheTitle() {
        // a has views 1 and becomes 2, b has no views and becomes 1, and c has another title and
        // keeps 5. All three share one timestamp, and the expected list reads a, b, c.
        val at = json(Instant.parse("2026-01-01T00:00:00Z"))
        FirebaseFirestore.loadSeed("""{"quizzes":{"a":{"title":"Same","views":1,"timestamp":$at},
            "b":{"title":"Same","timestamp":$at},"c":{"title":"Other","views":5,"timestamp":$at}}}""")
        val vm = newViewModel()
        vm.updatequizview("Same", "quizzes")
        // Keeps waiting while loading, and also in the idle state, which has neither success nor
        // error; it stops on success or on an error.
        val done = settle({ vm.updatequizview.value }) { it.isLoading || it.isSuccess == false && it.error == null }
        assertEquals(true, done.isSuccess)
        assertEquals(listOf(2, 1, 5), names({ repo.getquizzes() }) { it.views })
        vm.updatequizview("None", "quizzes")
        assertEquals("No quizzes found with the given title",
            settle({ vm.updatequizview.value }) { it.error == null }.error)
    }

    @Test
    fun everyLoaderGoesLoadingThenSuccessOrError() {
        loadDefaultSeed()
        val vm = newViewModel()
        // loader, its state as (isLoading, list size, error), the list size in the seed
        val loaders = listOf<Triple<suspend () -> Unit, () -> Triple<Boolean, Int, String?>, Int>>(
            Triple({ vm.getquizzes() }, { vm.getquizzes.value.run { Triple(isLoading, quizzes.size, error) } }, 3),
            Triple({ vm.getmock() }, { vm.getmock.value.run { Triple(isLoading, mock.size, error) } }, 3),
            Triple({ vm.getcategory("Quizzes") }, { vm.getcategory.value.run { Triple(isLoading, category.size, error) } }, 2),
            Triple({ vm.getjobs() }, { vm.getjobs.value.run { Triple(isLoading, jobs.size, error) } }, 2),
            Triple({ vm.getpdfs() }, { vm.getpdfs.value.run { Triple(isLoading, pdfs.size, error) } }, 2),
            Triple({ vm.getallcurrentaffairs() }, { vm.getallcurrentaffairs.value.run { Triple(isLoading, currentaffair.size, error) } }, 3),
            Triple({ vm.getcurrentaffairsbycategory("National") }, { vm.getcurrentaffairsbycategory.value.run { Triple(isLoading, currentaffair.size, error) } }, 2),
            Triple({ vm.getcurrentaffairsbydate("03/02/2026") }, { vm.getcurrentaffairsbydate.value.run { Triple(isLoading, currentaffair.size, error) } }, 1),
            Triple({ vm.getalldailydose() }, { vm.getalldailydose.value.run { Triple(isLoading, dailydose.size, error) } }, 3),
            Triple({ vm.getdailydosebycategory("Economy") }, { vm.getdailydosebycategory.value.run { Triple(isLoading, dailydose.size, error) } }, 2),
            Triple({ vm.getdailydosebydate("03/02/2026") }, { vm.getdailydosebydate.value.run { Triple(isLoading, dailydose.size, error) } }, 2)
        )
        for (failing in listOf(false, true)) {
            // In the second pass every collection fails, so each loader must end with no items and
            // the error "unavailable".
            if (failing) listOf("quizzes", "mock_tests", "categories", "jobs", "pdfs", "current_affairs", "daily_doses").forEach(::failQueries)
            loaders.forEachIndexed { i, (load, state, size) ->
                runBlocking { load() }
                // the store's answer needs the main looper, so Loading shows first
                val end = System.currentTimeMillis() + 10_000
                // Polls without idling the looper, so the state can show Loading but cannot move
                // past it.
                while (!state().first && System.currentTimeMillis() < end) Thread.sleep(1)
                assertTrue("loader $i loading", state().first)
                val expected = if (failing) Triple(false, 0, "unavailable") else Triple(false, size, null)
                // settle idles the looper until loading ends, then the state must match exactly.
                assertEquals("loader $i", expected, settle(state) { it.first })
            }
        }
    }

    @Test
    fun homeDataStaysLoadingUntilAllSixSectionsAnswer() {
        loadDefaultSeed()
        val vm = newViewModel()
        vm.gethomedata()
        assertTrue(vm.gethomedata.value.isLoading)
        // Runs posted tasks one at a time. After each task, loading must stay true exactly while
        // fewer than six sections hold items; each section has items in the default seed.
        while (!looper.isIdle) {
            looper.runOneTask()
            val home = vm.gethomedata.value
            val answered = listOf(home.quiz, home.currentaffair, home.dailydose, home.mock, home.jobs, home.pdfs).count { it.isNotEmpty() }
            assertEquals("answered: $answered", answered < 6, home.isLoading)
        }
        // The looper is empty, so all six sections have answered and loading is over.
        assertFalse(vm.gethomedata.value.isLoading)
    }
}
