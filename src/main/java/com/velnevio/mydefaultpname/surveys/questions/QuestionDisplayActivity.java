/*
 * Walks the user through one presentation's survey, one question at a time, saving each answer
 * locally and queuing it for sync. onCreate reads the presentation from the intent, prepares the
 * response helper and SyncDataStore, then calls loadQuestions. loadQuestions finds the survey,
 * loads its questions and starts currentIndex after the last question with a saved non-empty
 * response. submit reads the answer for the current question, saves it and passes it to
 * syncResponse. It then advances currentIndex and either shows the next question through
 * showQuestion or finishes.
 */
package com.velnevio.mydefaultpname.surveys.questions;

import app.database.EntityDatabaseHelper;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.TableSyncBase;

import app.bridge.SyncDataStore;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.sql.SQLException;
import java.util.List;

import cache.ImageCache;

import app.navigation.ActivityLauncher;

import toolbar.ToolbarConfig;

public class QuestionDisplayActivity extends EventBaseActivity {

	/**
	 * Built in loadQuestions with argument 1, while responseDao is built in onCreate with argument
	 * 2.
	 */
	public EntityDatabaseHelper questionDao = null;
	public EntityDatabaseHelper responseDao = null;
	
	public TextView questionText = null;
	public RadioGroup radioGroup = null;
	public EditText shortAnswer = null;

	public SyncDataStore syncHelper = null;
	
	// Variables for the currently displayed presentation and questions
	public PresentationData presentation = null;
	/**
	 * Position in questions of the question on screen; when it reaches questions.size() the
	 * activity finishes.
	 */
	public int currentIndex = 0;
	/**
	 * Raw list of QuestionData, cast on every get.
	 */
	public List questions = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_display);

		// Set up database helper for responses
		responseDao = new EntityDatabaseHelper(this, 2);
	
		// Set up views
		questionText = (TextView) findViewById(R.ViewIds.question_text);
		radioGroup = (RadioGroup) findViewById(R.ViewIds.radiobuttons);
		shortAnswer = (EditText) findViewById(R.ViewIds.short_answer);
		RelativeLayout btnHolder = (RelativeLayout) findViewById(R.ViewIds.btn_holder);
		
		// get Passed value for presentation
		presentation = (PresentationData) getIntent().getSerializableExtra("presentation");
	
		// set up helper to save responses
		syncHelper = new SyncDataStore(this, getConference2());
		
		// load questionnaire for displayed presentation
		try {
			// Runs after presentation and responseDao are set, because loadQuestions reads
			// presentation's sid and id and queries responseDao once per question. An SQLException
			// is handed to postToUiThread, and no question is shown.
			loadQuestions();
		} catch (SQLException e) {
			postToUiThread();
		}	
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = new ToolbarConfig(0, getConference2());
		bannerLoader = new HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
	}

	// button cancel, go back without saving
	public void cancel(View v) {
		finish();
	}
	

	// show question
	public final void showQuestion(QuestionData curQuestion) {
		questionText.setText(curQuestion.getQTitle());
			
		if (QuestionData.MULTIPLE_CHOICE.equals(curQuestion.getQType())) {
			shortAnswer.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);

			// Clearing the check before removing the buttons leaves no stale checked id from the
			// previous question.
			radioGroup.clearCheck();
			radioGroup.removeAllViews();

			// Each option becomes one radio button, added at index j so display order matches the
			// stored order.
			String[] options = curQuestion.getQAnswers().split("@@@");
			
			for (int j = 0; j < options.length; j++) {
				RadioButton rb = new RadioButton(this);
				rb.setText(options[j]);
				rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.standard_text));
				rb.setTextColor(getResources().getColor(R.color.white));				
				radioGroup.addView(rb, j);
			}
		} else {

			// Empties any text left from the previous question.
			shortAnswer.setText("");
			radioGroup.setVisibility(View.GONE);
			shortAnswer.setVisibility(View.VISIBLE);
			
			// The radio group is also emptied for text questions, so submit never sees choices
			// from an earlier question.
			radioGroup.clearCheck();
			radioGroup.removeAllViews();

			shortAnswer.requestFocus();
		}
	}

	// load the survey and its questions, then show the first unanswered question
	public final void loadQuestions() throws SQLException {
		// The survey lookup uses its own ImageCache helper, separate from the question and
		// response helpers.
		TableSyncBase db = new ImageCache(this, 8);
		
		PresentationSearchCriteria sc = new PresentationSearchCriteria();
		
		// The survey is matched on the account's event ID, while the questions below are matched
		// on getConference2().getEventId().
		sc.putParam("appEventID", BelraRoApplication.getAccountDetails().getAccountEventID());
		sc.putParam("sID", presentation.getSid());
		
		SurveyData survey = (SurveyData) db.q(sc);

		// With no survey, the activity closes before questionDao or questions are set.
		if (survey==null) {
			Toast.makeText(QuestionDisplayActivity.this, "No Survey Available", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setNavTitle(survey.getSTitle());
				
		questionDao = new EntityDatabaseHelper((Context) this, 1);

		// get list from database
		sc.clearCriteria();
		// The same criteria object is cleared and reused for the question query.
		sc.putParam("appEventID", getConference2().getEventId());
		sc.putParam("surveyID", presentation.getSid());

		questions = questionDao.findAll(sc);
		
		// Ends one past the last question with a non-empty response. With three questions and
		// responses saved for 0 and 1, it becomes 2 and question 2 is shown.
		currentIndex = 0;
		
		// Check responses to see which are answers
		for (int i = 0; i < questions.size(); i++) {
			QuestionData qd = (QuestionData) questions.get(i);
			
			sc = new PresentationSearchCriteria();
			sc.putParam("appEventID", getConference2().getEventId());				
			sc.putParam("surveyID", qd.getSurveyId());
			sc.putParam("presentationID", presentation.getId());
			sc.putParam("questionID", qd.getId());
			
			QuestionResponseData qr = (QuestionResponseData) responseDao.q(sc);
			
			if (qr == null) {
				// No response, move to the next question
				continue;
			}
			
			// A saved response with empty text does not move the start position.
			if (StringUtils.isNotEmpty(qr.getResponse())) {
				currentIndex = i + 1;
			}
		}
		
		// Covers both a fully answered survey and an empty question list, where 0 >= 0.
		if (currentIndex >= questions.size()) {
			Toast.makeText(QuestionDisplayActivity.this, "No Survey Available", Toast.LENGTH_LONG).show();
			finish();
		} else {
			showQuestion((QuestionData) questions.get(currentIndex));
		}
	
	}

	// =========================================
	//	Submit and Save Question Response
	// =========================================
	public void submit(View v) {
		// Locks on the activity, so overlapping submit calls cannot interleave reading and
		// incrementing currentIndex.
		synchronized (this) {
			QuestionData curQuestion = (QuestionData) questions.get(currentIndex);
			QuestionResponseData curResponse = new QuestionResponseData();
			
			curResponse.setAppClientID(getConference2().getClientId());
			curResponse.setAppEventID(getConference2().getEventId());
			curResponse.setPresentationID(presentation.getId());
			curResponse.setSurveyId(presentation.getSid());
			curResponse.setQuestionID(curQuestion.getId());
			
			if (QuestionData.MULTIPLE_CHOICE.equals(curQuestion.getQType())) {
				
				// -1 means no button is checked. For a question that is not required, nothing is
				// saved and the survey still advances.
				if(radioGroup.getCheckedRadioButtonId() == -1) {
					if (curQuestion.isRequired()) {
						// no radio buttons are checked
						Toast.makeText(QuestionDisplayActivity.this, "Please select an answer.", Toast.LENGTH_LONG).show();
						return;
					}
					// Fall through to let non required go on.
				} else {
					// Get the checked state.
					int checkId = radioGroup.getCheckedRadioButtonId();
					// Get the actual view.
					View rv = radioGroup.findViewById(checkId);
					// Get the index in radio group, which is the answer.
					int ans = radioGroup.indexOfChild(rv);
					
					// Move the answer to a string.
					final RadioButton setter = (RadioButton) radioGroup.getChildAt(ans);
					// The stored answer is the option's text, not its index.
					String constructContent = (String) setter.getText();
					
					curResponse.setResponse(constructContent);

					try {
						// The save comes first; if it throws, the method returns before
						// currentIndex moves, so the same question stays on screen.
						responseDao.save(curResponse);
						syncResponse(curQuestion.getId(), curResponse.getSyncPostData(BelraRoApplication.getAccountDetails()));
					} catch (SQLException e) {
						postToUiThread();
						return;
					}
				}
			} else {
				String text = this.shortAnswer.getText().toString();

				// An empty answer to an optional question is skipped without saving, like an
				// unchecked optional choice.
				if (!StringUtils.isNotEmpty(text)) {
					if (curQuestion.isRequired()) {
						Toast.makeText(this, "Please enter an answer.", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					curResponse.setResponse(text);

					try {
						responseDao.save(curResponse);
						syncResponse(curQuestion.getId(), curResponse.getSyncPostData(BelraRoApplication.getAccountDetails()));
					} catch (SQLException e) {
						postToUiThread();
						return;
					}
				}
			}
			
			// Reached after a saved answer and after a skipped optional question, but never after
			// a failed save or a missing required answer.
			currentIndex++;
			if (currentIndex < questions.size()) {
				// There are more questions left, show the next one
				showQuestion((QuestionData) questions.get(currentIndex));
			} else {
				// Finish the survey
				Toast.makeText(QuestionDisplayActivity.this, "Survey Complete!", Toast.LENGTH_LONG).show();
				finish();
			}
		}		
	}

	// ===========================================
	// Miscellaneous Helper Methods
	// ===========================================
	
	public final void syncResponse(String id, String postData) {
		// Tags the sync record with the question id and type "QuestionData", carrying the
		// response's post data.
		SyncData syncData = new SyncData();
		syncData.setDataId(id);
		syncData.setDataType("QuestionData");
		syncData.setPostData(postData);
		
		// The record is stored through syncHelper before runSync is started with it.
		syncHelper.saveSyncData(syncData);
		ActivityLauncher.runSync(getApplicationContext(), syncData, null, null);
	}
}
