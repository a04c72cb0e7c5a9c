package leadquestions

import androidx.lifecycle.MutableLiveData
import app.dispatch2.LeadFieldUpdate
import app.dispatch2.LeadRepository as LocalLeadRepository
import app.dispatch3.LeadRepositoryHolder
import app.slideshow.BaseViewModel
import app.sync.SyncFlagAction
import app.velrivik.LeadRepository
import app.velrivik.VelriVikOperations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

/**
 * The lead questions screen: the exhibitor's questions for a lead and the answers stored with the
 * lead (LeadEntity.answersJson). Saved answers are kept locally as unsynced and pushed by the
 * questions sync worker.
 */
class LeadQuestionsViewModel(
    val getQuestionsUseCase: LeadRepositoryHolder,
    val updateAnswersUseCase: LeadRepositoryHolder
) : BaseViewModel() {

    val questionsLiveData = MutableLiveData<LeadQuestionsData>()
    val answersLiveData = MutableLiveData<List<LeadAnswer>>()

    private val disposables = CompositeDisposable()

    /** Questions first, then the lead's stored answers (the screen builds its answers from the questions). */
    fun getQuestions(leadAccountId: String) {
        val repository = getQuestionsUseCase.repository
        disposables.add(
            repository.localDataSource.getLeadByAccountId(leadAccountId)
                .subscribeOn(Schedulers.io())
                .subscribe({ entity ->
                    // Both posts reach the main thread in this order.
                    questionsLiveData.postValue(VelriVikOperations.LEAD_QUESTIONS_BUILDER.apply(entity.transform()))
                    answersLiveData.postValue(parseAnswers(entity.answersJson))
                }, { ErrorLogger.log() })
        )
    }

    /** Stores the answers as not yet synced and starts the questions sync worker. */
    fun updateLeadAnswerList(leadAccountId: String, answersJson: String) {
        val repository: LeadRepository = updateAnswersUseCase.repository
        val localDataSource = repository.localDataSource as LocalLeadRepository
        val saved = Completable.fromAction(LeadFieldUpdate(answersJson, localDataSource, leadAccountId, false, 1))
            .doOnComplete(SyncFlagAction(false, 19))
        disposables.add(
            saved.andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.QUESTIONS))
                .subscribeOn(Schedulers.io())
                .subscribe({ answersLiveData.postValue(parseAnswers(answersJson)) }, { ErrorLogger.log() })
        )
    }

    private fun parseAnswers(answersJson: String?): List<LeadAnswer> {
        if (answersJson.isNullOrEmpty()) {
            return emptyList()
        }
        return Gson().fromJson<List<LeadAnswer>>(answersJson, object : TypeToken<List<LeadAnswer>>() {}.type) ?: emptyList()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
