/*
 * Holds the admin screens' state as StateFlows fed by a repository. Simple setters store a chosen
 * quiz, category string, current affair or daily dose item. Each fetch method launches a coroutine
 * on Dispatchers.IO that collects a repository flow into a collector object given this ViewModel.
 * The home screen loads differently: gethomedata starts six parallel collectors on the main
 * dispatcher that share six loading flags, and the top-level updateHomeDataState clears isLoading
 * only once every flag is false.
 */
package com.example.admintejaswiacademy.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this with the repository and the application Context; the context is used only when
 * it is passed on to repo.pdfdownload.
 */
@HiltViewModel
class viewModel @Inject constructor(
    private val repo: Repo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Each pair below keeps the MutableStateFlow private and exposes a read-only StateFlow, so
     * only the four setters further down can change these values; each starts from the model's
     * no-argument default or an empty string.
     */
    private val _setQuestions = MutableStateFlow(QuizModel())
    val setQuestions: StateFlow<QuizModel> = _setQuestions.asStateFlow()

    private val _categorypass = MutableStateFlow("")
    val categorypass: StateFlow<String> = _categorypass.asStateFlow()

    private val _currenaffairpass = MutableStateFlow(CurrentAffairModel())
    val currenaffairpass: StateFlow<CurrentAffairModel> = _currenaffairpass.asStateFlow()

    private val _dailydosepass = MutableStateFlow(DailyDoseDataModel())
    val dailydosepass: StateFlow<DailyDoseDataModel> = _dailydosepass.asStateFlow()

    /**
     * Assigning value replaces the whole object, and StateFlow does not notify collectors when the
     * new value equals the current one.
     */
    fun setQuestions(newQuestions: QuizModel) {
        _setQuestions.value = newQuestions
    }
    fun categorypass(categorypass: String) {
        _categorypass.value = categorypass
    }
    fun currenaffairpass(currenaffairpass: CurrentAffairModel) {
        _currenaffairpass.value = currenaffairpass
    }
    fun dailydosepass(dailydosepass: DailyDoseDataModel) {
        _dailydosepass.value = dailydosepass
    }


    /**
     * These backing flows are internal, not private, so code in the same module outside the class
     * can set them (updateHomeDataState below writes _gethomedata directly); each holds its
     * model's default instance until a fetch emits.
     */
    internal val _getquizzes=MutableStateFlow(quiz())
    val getquizzes: StateFlow<quiz> = _getquizzes.asStateFlow()

    internal val _getmock=MutableStateFlow(mock())
    val getmock: StateFlow<mock> = _getmock.asStateFlow()

    internal val _updatequizview=MutableStateFlow(quizview())
    val updatequizview: StateFlow<quizview> = _updatequizview.asStateFlow()

    internal val _getcategory=MutableStateFlow(category())
    val getcategory: StateFlow<category> = _getcategory.asStateFlow()

    /**
     * Job here resolves to a model type in this package, not kotlinx.coroutines.Job; homeDataJob
     * below therefore names the coroutine type in full.
     */
    internal val _getjobs=MutableStateFlow(Job())
    val getjobs: StateFlow<Job> = _getjobs.asStateFlow()

    internal val _getcurrentaffairsbycategory=MutableStateFlow(currentaffair())
    val getcurrentaffairsbycategory: StateFlow<currentaffair> = _getcurrentaffairsbycategory.asStateFlow()

    internal val _getcurrentaffairsbydate=MutableStateFlow(currentaffair())
    val getcurrentaffairsbydate: StateFlow<currentaffair> = _getcurrentaffairsbydate.asStateFlow()

    internal val _getdailydosebycategory=MutableStateFlow(dailydose())
    val getdailydosebycategory: StateFlow<dailydose> = _getdailydosebycategory.asStateFlow()

    internal val _getdailydosebydate=MutableStateFlow(dailydose())
    val getdailydosebydate: StateFlow<dailydose> = _getdailydosebydate.asStateFlow()


    internal val _getpdfs=MutableStateFlow(pdfs())
    val getpdfs: StateFlow<pdfs> = _getpdfs.asStateFlow()

    /**
     * The download result reuses the quizview type that updatequizview also uses, but has its own
     * flow, so the two results never overwrite each other.
     */
    internal val _downloadpdf=MutableStateFlow(quizview())
    val downloadpdf: StateFlow<quizview> = _downloadpdf.asStateFlow()


    internal val _getallcurrentaffairs:MutableStateFlow<currentaffair> =MutableStateFlow(currentaffair())
    val getallcurrentaffairs: StateFlow<currentaffair> = _getallcurrentaffairs.asStateFlow()

    internal val _getalldailydose:MutableStateFlow<dailydose> =MutableStateFlow(dailydose())
    val getalldailydose: StateFlow<dailydose> = _getalldailydose.asStateFlow()

    internal val _gethomedata: MutableStateFlow<HomeData> = MutableStateFlow(HomeData())
    val gethomedata: StateFlow<HomeData> = _gethomedata.asStateFlow()



/**
 * Returns as soon as the coroutine is launched, without waiting for data; the collection runs on
 * Dispatchers.IO in viewModelScope and is cancelled when the ViewModel is cleared. Each call
 * starts another collector, and unlike gethomedata an earlier one is not cancelled.
 */
suspend fun getquizzes(){
    viewModelScope.launch(Dispatchers.IO) {
      val flow=repo.getquizzes()
        // collect hands each emitted value to the collector object, which receives this ViewModel
        // so it can write the matching backing flow.
        flow.collect(QuizCollector(this@viewModel))
    }
}
    suspend fun getmock(){
        viewModelScope.launch(Dispatchers.IO) {
          val flow=repo.getmock()
            flow.collect(MockCollector(this@viewModel))
        }
    }

    /**
     * Not suspend, so it can be called from code outside a coroutine; like the other fetches it
     * collects through a collector object on Dispatchers.IO.
     */
    fun updatequizview(qtitle: String, collection: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = repo.updateQuizView(qtitle, collection)
            flow.collect(QuizViewCollector(this@viewModel))
        }
    }


    /**
     * Results for any categoryType land in the single getcategory flow.
     */
    suspend fun getcategory(categoryType:String){
        viewModelScope.launch(Dispatchers.IO) {
         val flow=repo.getcategory(categoryType)
            flow.collect(ViewModelCategoryCollector(this@viewModel))
        }
    }
    suspend fun getjobs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getjobs()
            flow.collect(JobsCollector(this@viewModel))
        }
    }
    /**
     * By-category and by-date results go to separate flows, so a category query and a date query
     * can both be held at once.
     */
    suspend fun getcurrentaffairsbycategory(category:String){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getcurrentaffairsbycategory(category)
            flow.collect(ViewModelCurrentAffairsByCategoryCollector(this@viewModel))

        }
    }

    suspend fun getcurrentaffairsbydate(date:String){
       viewModelScope.launch(Dispatchers.IO) {
          val flow=repo.getcurrentaffairsbydate(date)
           flow.collect(ViewModelCurrentAffairsByDateCollector(this@viewModel))
       }
        }

    suspend fun getdailydosebycategory(category:String){
        viewModelScope.launch(Dispatchers.IO) {
           val flow= repo.getdailydosebycategory(category)
            flow.collect(ViewModelDailyDoseByCategoryCollector(this@viewModel))
        }
    }
    suspend fun getdailydosebydate(date:String){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getdailydosebydate(date)
            flow.collect(ViewModelDailyDoseByDateCollector(this@viewModel))
        }
    }


    suspend fun getpdfs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getpdfdetail()


            flow.collect(PdfsStateCollector(this@viewModel))

        }
    }
    /**
     * The application Context is handed to the repository here; this is the only place the
     * ViewModel uses it.
     */
    fun downloadpdf(pdfurl:String){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.pdfdownload(pdfurl,context)

            flow.collect(ViewModelDownloadPdfCollector(this@viewModel))
        }
    }

    suspend fun getallcurrentaffairs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getallcurrentaffairs()
            flow.collect(ViewModelAllCurrentAffairsCollector(this@viewModel))
        }
    }

    suspend fun getalldailydose(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getalldailydose()
            flow.collect(ViewModelAllDailyDoseCollector(this@viewModel))
        }
    }

    // The running home load; a new gethomedata cancels it, so its six collectors do not pile up.
    private var homeDataJob: kotlinx.coroutines.Job? = null

    /**
     * The screen shows loading until each of the six sections has answered (a failed section counts,
     * with an empty list). After that, every new emission from any section updates only that
     * section.
     */
    fun gethomedata(){
        homeDataJob?.cancel()
        homeDataJob = viewModelScope.launch {
            // A fresh HomeData discards every section from the previous load, so the screen starts
            // empty and loading until the collectors answer.
            _gethomedata.value= HomeData(isLoading = true)
            Log.d("HomeViewModel", "Starting data loading, isLoading set to true")

            try {
                // Create individual data collection flows
                val quizFlow = repo.getLatestQuiz()
                val affairsFlow = repo.getLatestCurrentAffairs()
                val dailyDoseFlow = repo.getLatestDailyDose()
                val mockFlow = repo.getLatestMockTest()
                val jobsFlow = repo.getLatestJobs()
                val pdfsFlow = repo.getLatestPdfs()

                // Flags that stay true until the matching data has arrived
                val quizLoading = Ref.BooleanRef().apply { element = true }
                // These Ref flags are shared by the child coroutines without locks. The children
                // inherit the viewModelScope main dispatcher, so only one of them runs at a time.
                val affairsLoading = Ref.BooleanRef().apply { element = true }
                val dailyDoseLoading = Ref.BooleanRef().apply { element = true }
                val mockLoading = Ref.BooleanRef().apply { element = true }
                val jobsLoading = Ref.BooleanRef().apply { element = true }
                val pdfsLoading = Ref.BooleanRef().apply { element = true }

                // For each flow, we'll launch a separate coroutine to collect its values. The
                // coroutineScope rethrows a failed child here, so the catch below sees it.
                coroutineScope {
                    // Each loader gets its own flag first, then this ViewModel, then the other
                    // five flags in a fixed order, so it can clear its own flag and check all six.
                    // The quiz loader is built as an object and then invoked; the other five are
                    // plain calls.
                    launch { ViewModelHomeQuizLoader(quizFlow, quizLoading, this@viewModel, affairsLoading, dailyDoseLoading, mockLoading, jobsLoading, pdfsLoading)() }
                    launch { getHomeDataCurrentAffairs(affairsFlow, affairsLoading, this@viewModel, quizLoading, dailyDoseLoading, mockLoading, jobsLoading, pdfsLoading) }
                    launch { getHomeDataDailyDose(dailyDoseFlow, dailyDoseLoading, this@viewModel, quizLoading, affairsLoading, mockLoading, jobsLoading, pdfsLoading) }
                    launch { getHomeDataMockTest(mockFlow, mockLoading, this@viewModel, quizLoading, affairsLoading, dailyDoseLoading, jobsLoading, pdfsLoading) }
                    launch { getHomeDataJobs(jobsFlow, jobsLoading, this@viewModel, quizLoading, affairsLoading, dailyDoseLoading, mockLoading, pdfsLoading) }
                    // Because the six children share this coroutineScope, a failure in any one
                    // cancels the other five, so one failing section ends the whole home load.
                    launch { collectPdfs(pdfsFlow, pdfsLoading, this@viewModel, quizLoading, affairsLoading, dailyDoseLoading, mockLoading, jobsLoading) }
                }

            } catch (e: CancellationException) {
                // A cancelled load (a newer gethomedata, or the ViewModel cleared) is no error.
                throw e
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error in home data collection", e)
                // Writes a new HomeData rather than a copy, so sections that had already arrived
                // are dropped and only the error message remains; a null message becomes "Unknown
                // error".
                _gethomedata.value = HomeData(isLoading = false, error = e.message ?: "Unknown error")
            }
        }
    }

    // Applies the change and clears the loading flag
    private fun updateHomeData(update: (HomeData) -> HomeData) {
        _gethomedata.value = update(_gethomedata.value).copy(isLoading = false)
    }

}

/**
 * Called by every home collector after it clears its own flag. If any flow never answers,
 * isLoading stays true; this only ever clears the flag, so later emissions cannot bring back the
 * loading state.
 */
internal fun updateHomeDataState(
    quizLoading: Ref.BooleanRef,
    currentAffairsLoading: Ref.BooleanRef,
    dailyDoseLoading: Ref.BooleanRef,
    mockTestLoading: Ref.BooleanRef,
    jobsLoading: Ref.BooleanRef,
    pdfsLoading: Ref.BooleanRef,
    model: viewModel
) {
    // stillLoading is true while any flag is set. For example, with quiz, affairs, daily dose,
    // mock and pdfs done but jobs pending, it stays true and nothing is written; the call made
    // after jobs clears its flag finds all six false.
    val stillLoading = quizLoading.element || currentAffairsLoading.element || dailyDoseLoading.element ||
            mockTestLoading.element || jobsLoading.element || pdfsLoading.element
    Log.d("HomeViewModel", "Data loading status: stillLoading=$stillLoading")

    // Only update the isLoading state when all data is loaded
    if (!stillLoading) {
        // copy keeps every section's data and changes only isLoading. The read and the write are
        // two separate steps, so this relies on callers running one at a time, as the children of
        // gethomedata do on the main dispatcher.
        model._gethomedata.value = model._gethomedata.value.copy(isLoading = false)
        Log.d("HomeViewModel", "All data completed loading, isLoading set to false")
    }
}
