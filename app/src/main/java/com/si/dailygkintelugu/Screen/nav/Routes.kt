/*
 * Lists every navigation destination as a sealed hierarchy of serializable objects and data
 * classes, so a destination's arguments travel as its fields.
 */
package com.si.dailygkintelugu.Screen.nav

import kotlinx.serialization.Serializable

sealed  class Routes {
    @Serializable
    object HomeScreen : Routes()
    @Serializable
    object DailyDoseScreen : Routes()
    @Serializable
    object Jobscreen : Routes()
    @Serializable
    object PdfScreen : Routes()
    @Serializable
    data class DailyDoseByCategory(val category:String) : Routes()
    @Serializable
    object CurrentAffairsScreen : Routes()
    @Serializable
    object CurrenAffairDetailView : Routes()
    @Serializable
    data class CurrenAffairsByCatgegory(val category:String) : Routes()


    @Serializable
    data class DailyDoseByDate(val selecteddate:String) : Routes()

    @Serializable
    data class CurrentAffairsByDate(val selecteddate:String) : Routes()
    @Serializable
    object DailyDoseDetailView : Routes()


    @Serializable
    object MockTestScreen : Routes()
    @Serializable
    object CategoryMockScreen : Routes()

    @Serializable
    object QuizScreen : Routes()
    /**
     * Groups quiz destinations under one sealed subtype; only the nested object is marked
     * serializable.
     */
    sealed class Quiz : Routes() {

        @Serializable
        object StartQuizScreen : Quiz()
    }

    @Serializable
     object CategoryQuizScreen : Routes()

}
