/*
 * Lets the user review a lead's questions and answers, and saves the edited answers only when each
 * question meets its minimum number of selections and something differs from what was loaded.
 * Questions and answers arrive through two view-model observers. The answers are turned into one
 * entry per loaded question, which becomes the baseline and, unless selections already exist, the
 * working selection. On save, the question rows under llQuestions are recoloured and checked, then
 * the working selection is compared with the baseline question by question before it is posted as
 * JSON.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.google.gson.Gson
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject
import leadquestions.LeadQuestionsViewModel
import app.util4.ColorUtils
import viewmodel.ViewModelFactory

class LeadQuestionsActivity : EventBaseActivity() {
    lateinit var viewModel: LeadQuestionsViewModel
    lateinit var leadQuestionsData: LeadQuestionsData
    /**
     * Baseline built from the loaded answers; save compares selectedAnswers against it to detect
     * edits.
     */
    var initialAnswers = listOf<LeadAnswer>()
    /**
     * Working answers, one LeadAnswer per question; restored from the bundle after rotation and
     * sent on save.
     */
    var selectedAnswers = listOf<LeadAnswer>()
    private val selectedAnswersKey = "selectedAnswerList"
    private val minSelectPassedKey = "isMinSelectValidationPassed"
    private var minSelectValidationPassed = true

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.header)
    lateinit var header: ConstraintLayout

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Both loading toggles skip an activity that is finishing or destroyed, so its bound views are
     * not touched then.
     */
    override fun onDataReady() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun initViews() {
    }

    @OnClick(R.id.img_nav_right)
    fun onCancelBtnClick() {
        finish()
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        // first validate for minSelects in the questions
        var minSelectValidationFailed = true
        val questions = llQuestions
        // Only the rows actually laid out are walked, so a question without a row is neither
        // recoloured nor validated.
        for (x in 0..<questions.childCount) {
            // Each row's tag must be its Question; a row with another tag or no tag makes this
            // cast throw.
            val question = questions.getChildAt(x).tag as Question
            updateQuestionColor(question)

            // also check if the min selects validation passed for all questions
            if (question.minSelects != null && question.minSelects > 0
                && answersForQuestion(
                    question.id,
                    selectedAnswers
                ).size < question.minSelects
            ) {
                // The flag stays true only while every checked question meets its minimum; e.g.
                // minSelects 2 with one selection sets it false.
                minSelectValidationFailed = false
            }
        }

        // save the minSelect validation in case the user rotates the screen
        minSelectValidationPassed = minSelectValidationFailed

        if (!minSelectValidationFailed) {
            ColorUtils.showToast(this, "The questions highlighted in red need attention before saving")
        } else {
            var hasChangeBeenMade = false

            for (y in leadQuestionsData.questions.indices) {
                val count = leadQuestionsData.questions[y].id
                val selectedAnswersForQuestion = answersForQuestion(count, selectedAnswers)
                val initialAnswersForQuestion = answersForQuestion(count, initialAnswers)

                // An edit is a difference in count or a baseline answer missing from the
                // selection; e.g. [A,B] changed to [A,C] keeps the size but lacks B, so it counts
                // as changed.
                if (selectedAnswersForQuestion.size != initialAnswersForQuestion.size ||
                    !selectedAnswersForQuestion.containsAll(initialAnswersForQuestion)
                ) {
                    hasChangeBeenMade = true
                    break
                }
            }

            // With nothing edited, the screen closes without calling the view model.
            if (!hasChangeBeenMade) {
                finish()
            } else {
                // The account ID must be non-null or the !! throws; the whole selection is
                // serialised, not just the edited questions.
                viewModel.updateLeadAnswerList(
                    leadQuestionsData.lead.accountID!!,
                    Gson().toJson(selectedAnswers)!!
                )
            }
        }
    }

    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lead_question)

        viewModel = ViewModelProvider(this, viewModelFactory)[LeadQuestionsViewModel::class.java]
        viewModel.questionsLiveData.observe(this) { data ->
            leadQuestionsData = data
        }
        // buildAnswers reads leadQuestionsData, so questions must be delivered before answers or
        // the lateinit access throws.
        viewModel.answersLiveData.observe(this) { answers ->
            initialAnswers = buildAnswers(answers)
            // The working selection is seeded only when empty, so selections restored after
            // rotation are not overwritten by later answer deliveries.
            if (selectedAnswers.isEmpty()) {
                selectedAnswers = initialAnswers
            }
        }

        //check if there's saved answers in case the device was rotated
        if (savedInstanceState != null && savedInstanceState.getSerializable(selectedAnswersKey) != null) {
            // On restore no fetch is started; data then arrives only through the view model, which
            // ViewModelProvider keeps across rotation.
            selectedAnswers =
                savedInstanceState.getSerializable(selectedAnswersKey) as List<LeadAnswer>
            minSelectValidationPassed = savedInstanceState.getBoolean(minSelectPassedKey)
        } else {
            // Without the LeadAccountID extra nothing is requested.
            val leadAccountId = intent.getStringExtra("LeadAccountID")
            if (leadAccountId != null) {
                viewModel.getQuestions(leadAccountId)
            }
        }
    }

    // make sure to save the current model in case the user rotates the screen
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(selectedAnswersKey, selectedAnswers as Serializable)
        outState.putBoolean(minSelectPassedKey, minSelectValidationPassed)
    }

    private fun updateQuestionColor(question: Question) {
        if (question.minSelects != null && question.minSelects > 0) {
            // The row is found by its Question tag, and its first child is taken as the question
            // label.
            val questionText = llQuestions.findViewWithTag<ViewGroup>(question).getChildAt(0) as TextView

            val selections = answersForQuestion(question.id, selectedAnswers)

            // Red while fewer answers than minSelects are picked, black otherwise; a question
            // without a positive minimum keeps its colour.
            if (selections.size < question.minSelects) {
                questionText.setTextColor(getColor(R.color.red))
            } else {
                questionText.setTextColor(getColor(R.color.black))
            }
        }
    }

    /**
     * Produces one entry per loaded question, in question order; e.g. questions 1 and 2 with
     * answers only for 1 as [A] give [(1,[A]), (2,[])].
     */
    private fun buildAnswers(selectedAnswers: List<LeadAnswer>?): List<LeadAnswer> {
        val builtAnswerlist = mutableListOf<LeadAnswer>()
        for (question in leadQuestionsData.questions) {
            val questionId = question.id
            val answerList = answersForQuestion(questionId, selectedAnswers)

            // The answers are copied into a new ArrayList, so the built entry does not share the
            // source list.
            builtAnswerlist.add(LeadAnswer(questionId, java.util.ArrayList(answerList)))
        }
        return builtAnswerlist.toList()
    }

    /**
     * Colours each TextView child whose text is in selections with the selection colour and the
     * rest black; other child views are skipped.
     */
    private fun highlightSelected(view: LinearLayout, selections: ArrayList<String>) {
        for (x in 0..<view.childCount) {
            val option = view.getChildAt(x)
            if (option !is TextView) {
                continue
            }

            if (selections.contains(option.text.toString())) {
                option.setTextColor(getColor(R.color.selection_color))
            } else {
                option.setTextColor(getColor(R.color.black))
            }
        }
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Returns the answers of the first entry matching questionId, or a new empty list when the
         * input is null, empty or has no match.
         */
        fun answersForQuestion(questionId: Int, selectedAnswers: List<LeadAnswer>?): ArrayList<String> {
            val emptyResult = arrayListOf<String>()
            if (selectedAnswers.isNullOrEmpty()) {
                return emptyResult
            }

            for (answer in selectedAnswers.indices) {
                if (selectedAnswers[answer].questionId == questionId) {
                    return selectedAnswers[answer].answers
                }
            }
            return emptyResult
        }
    }
}
