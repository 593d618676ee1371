package com.example.admintejaswiacademy.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.si.dailygkintelugu.datamodels.CurrentAffairModel
import com.si.dailygkintelugu.datamodels.DailyDoseDataModel
import com.si.dailygkintelugu.datamodels.QuizModel
import com.si.dailygkintelugu.repo.Repo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds screen-to-screen selections (set by the pass/set methods) and one StateFlow per repository
 * query. The application context is injected so the ViewModel never keeps an Activity alive.
 */
class viewModel @Inject constructor(
    private val repo: Repo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val _setQuestions = MutableStateFlow(QuizModel())
    val setQuestions: StateFlow<QuizModel> = _setQuestions.asStateFlow()

    private val _categorypass = MutableStateFlow("")
    val categorypass: StateFlow<String> = _categorypass.asStateFlow()

    private val _currenaffairpass = MutableStateFlow(CurrentAffairModel())
    val currenaffairpass: StateFlow<CurrentAffairModel> = _currenaffairpass.asStateFlow()

    private val _dailydosepass = MutableStateFlow(DailyDoseDataModel())
    val dailydosepass: StateFlow<DailyDoseDataModel> = _dailydosepass.asStateFlow()

    /**
     * StateFlow compares by equals, so passing a value equal to the current one notifies no
     * collector.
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


    private val _getquizzes=MutableStateFlow(quiz())
    val getquizzes: StateFlow<quiz?> = _getquizzes.asStateFlow()

    private val _getmock=MutableStateFlow(mock())
    val getmock: StateFlow<mock?> = _getmock.asStateFlow()

    private val _updatequizview=MutableStateFlow(quizview())
    val updatequizview: StateFlow<quizview?> = _updatequizview.asStateFlow()

    private val _getcategory=MutableStateFlow(category())
    val getcategory: StateFlow<category?> = _getcategory.asStateFlow()

    private val _getjobs=MutableStateFlow(Job())
    val getjobs: StateFlow<Job?> = _getjobs.asStateFlow()

    private val _getcurrentaffairsbycategory=MutableStateFlow(currentaffair())
    val getcurrentaffairsbycategory: StateFlow<currentaffair?> = _getcurrentaffairsbycategory.asStateFlow()

    private val _getcurrentaffairsbydate=MutableStateFlow(currentaffair())
    val getcurrentaffairsbydate: StateFlow<currentaffair?> = _getcurrentaffairsbydate.asStateFlow()

    private val _getdailydosebycategory=MutableStateFlow(dailydose())
    val getdailydosebycategory: StateFlow<dailydose?> = _getdailydosebycategory.asStateFlow()

    private val _getdailydosebydate=MutableStateFlow(dailydose())
    val getdailydosebydate: StateFlow<dailydose?> = _getdailydosebydate.asStateFlow()


    private val _getpdfs=MutableStateFlow(pdfs())
    val getpdfs: StateFlow<pdfs?> = _getpdfs.asStateFlow()

    private val _downloadpdf=MutableStateFlow(quizview())
    val downloadpdf: StateFlow<quizview?> = _downloadpdf.asStateFlow()


    private val _getallcurrentaffairs:MutableStateFlow<currentaffair> =MutableStateFlow(currentaffair())
    val getallcurrentaffairs: StateFlow<currentaffair?> = _getallcurrentaffairs.asStateFlow()

    private val _getalldailydose:MutableStateFlow<dailydose> =MutableStateFlow(dailydose())
    val getalldailydose: StateFlow<dailydose?> = _getalldailydose.asStateFlow()

    private val _gethomedata: MutableStateFlow<HomeData> = MutableStateFlow(HomeData())
    val gethomedata: StateFlow<HomeData> = _gethomedata.asStateFlow()



/**
 * Returns as soon as the collector is launched, without waiting for data. The collection runs on
 * IO until the ViewModel is cleared, and each call starts one more collector writing the same
 * state.
 */
suspend fun getquizzes(){
    viewModelScope.launch(Dispatchers.IO) {
      val flow=repo.getquizzes()
        flow.collect { _getquizzes.value = it }
    }
}
    suspend fun getmock(){
        viewModelScope.launch(Dispatchers.IO) {
          val flow=repo.getmock()
            flow.collect { _getmock.value = it }
        }
    }

    /**
     * Unlike the getters above, this is not suspend. It is launched the same way and keeps
     * collecting after it returns.
     */
    fun updatequizview(qtitle: String, collection: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = repo.updateQuizView(qtitle, collection)
            flow.collect { _updatequizview.value = it }
        }
    }


    suspend fun getcategory(Categorytype:String){
        viewModelScope.launch(Dispatchers.IO) {
         val flow=repo.getcategory(Categorytype)
            flow.collect { _getcategory.value = it }
        }
    }
    suspend fun getjobs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getjobs()
            flow.collect { _getjobs.value = it }
        }
    }
    suspend fun getcurrentaffairsbycategory(category:String){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getcurrentaffairsbycategory(category)
            flow.collect { _getcurrentaffairsbycategory.value = it }

        }
    }

    suspend fun getcurrentaffairsbydate(date:String){
       viewModelScope.launch(Dispatchers.IO) {
          val flow=repo.getcurrentaffairsbydate(date)
           flow.collect { _getcurrentaffairsbydate.value = it }
       }
        }

    suspend fun getdailydosebycategory(category:String){
        viewModelScope.launch(Dispatchers.IO) {
           val flow= repo.getdailydosebycategory(category)
            flow.collect { _getdailydosebycategory.value = it }
        }
    }
    suspend fun getdailydosebydate(date:String){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getdailydosebydate(date)
            flow.collect { _getdailydosebydate.value = it }
        }
    }


    suspend fun getpdfs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getpdfdetail()


            flow.collect { _getpdfs.value = it }

        }
    }
    fun downloadpdf(pdfurl:String){
        viewModelScope.launch(Dispatchers.IO) {
            // The application context lets the repository reach app-level services without tying
            // the download to a screen.
            val flow=repo.pdfdownload(pdfurl,context)

            flow.collect { _downloadpdf.value = it }
        }
    }

    suspend fun getallcurrentaffairs(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getallcurrentaffairs()
            flow.collect { _getallcurrentaffairs.value = it }
        }
    }

    suspend fun getalldailydose(){
        viewModelScope.launch(Dispatchers.IO) {
            val flow=repo.getalldailydose()
            flow.collect { _getalldailydose.value = it }
        }
    }

    /**
     * The screen shows loading until each of the six sections has emitted at least once. After
     * that, every new emission from any section updates only that section.
     */
    fun gethomedata(){
        viewModelScope.launch {
            // This replaces the whole state, so sections from an earlier load are cleared before
            // new data arrives.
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
                var quizLoading = true
                // These plain vars are shared by the child coroutines without locks. The children
                // inherit the viewModelScope main dispatcher, so only one of them runs at a time.
                var affairsLoading = true
                var dailyDoseLoading = true
                var mockLoading = true
                var jobsLoading = true
                var pdfsLoading = true

                fun updateHomeDataState() {
                    // If any flow never emits, isLoading stays true. The flags are never set back
                    // to true, so later emissions cannot bring back the loading state.
                    val stillLoading = quizLoading || affairsLoading || dailyDoseLoading ||
                            mockLoading || jobsLoading || pdfsLoading
                    Log.d("HomeViewModel", "Data loading status: stillLoading=$stillLoading")

                    // Only update the isLoading state when all data is loaded
                    if (!stillLoading) {
                        // copy keeps every section that has already arrived and changes only the
                        // flag.
                        _gethomedata.value = _gethomedata.value.copy(isLoading = false)
                        Log.d("HomeViewModel", "All data completed loading, isLoading set to false")
                    }
                }

                // For each flow, we'll launch a separate coroutine to collect its values
                launch {
                    // collectLatest would cancel an unfinished handler when a newer value comes.
                    // This handler never suspends, so each value is fully applied.
                    quizFlow.collectLatest { quizData ->
                        Log.d("HomeViewModel", "Quiz data received: ${quizData?.data?.size ?: 0} records")
                        // update does an atomic read-modify-write on the latest state, so one
                        // section's write never drops another section's data. For example, quiz
                        // arriving after jobs still leaves jobs in place.
                        _gethomedata.update { currentState ->
                            currentState.copy(quiz = quizData)
                        }

                        // Update loading status
                        quizLoading = false
                        updateHomeDataState()
                    }
                }

                launch {
                    affairsFlow.collectLatest { affairData ->
                        Log.d("HomeViewModel", "Current affairs data received: ${affairData?.data?.size ?: 0} records")
                        _gethomedata.update { currentState ->
                            currentState.copy(affairs = affairData)
                        }

                        // Update loading status
                        affairsLoading = false
                        updateHomeDataState()
                    }
                }

                launch {
                    dailyDoseFlow.collectLatest { dailyDoseData ->
                        Log.d("HomeViewModel", "Daily dose data received: ${dailyDoseData?.data?.size ?: 0} records")
                        _gethomedata.update { currentState ->
                            currentState.copy(dailyDose = dailyDoseData)
                        }

                        // Update loading status
                        dailyDoseLoading = false
                        updateHomeDataState()
                    }
                }

                launch {
                    mockFlow.collectLatest { mockData ->
                        Log.d("HomeViewModel", "Mock test data received: ${mockData?.data?.size ?: 0} records")
                        _gethomedata.update { currentState ->
                            currentState.copy(mocktest = mockData)
                        }

                        // Update loading status
                        mockLoading = false
                        updateHomeDataState()
                    }
                }

                launch {
                    jobsFlow.collectLatest { jobsData ->
                        Log.d("HomeViewModel", "Jobs data received: ${jobsData?.data?.size ?: 0} records")
                        _gethomedata.update { currentState ->
                            currentState.copy(jobs = jobsData)
                        }

                        // Update loading status
                        jobsLoading = false
                        updateHomeDataState()
                    }
                }

                launch {
                    pdfsFlow.collectLatest { pdfsData ->
                        Log.d("HomeViewModel", "PDFs data received: ${pdfsData?.data?.size ?: 0} records")
                        _gethomedata.update { currentState ->
                            currentState.copy(pdfs = pdfsData)
                        }

                        // Update loading status
                        pdfsLoading = false
                        updateHomeDataState()
                    }
                }

            } catch (e: Exception) {
                Log.e("HomeViewModel", "Error in home data collection", e)
                // This resets to an empty HomeData, so any sections set before the failure are
                // discarded along with the loading flag.
                _gethomedata.value = HomeData(isLoading = false, error = e.message ?: "Unknown error")
            }
        }
    }

    // Applies the change and clears the loading flag
    private fun updateHomeData(update: (HomeData) -> HomeData) {
        // isLoading is forced to false whatever the update lambda returns.
        _gethomedata.value = update(_gethomedata.value).copy(isLoading = false)
    }

}
