/*
 * Shows one task passed in the "taskExtra" extra and lets the user pick an answer. onCreate reads
 * the task and the task labels, then sets the layout and opens the task, achievement and sync
 * stores. It then fills in the logo, title, instructions and question and builds one radio button
 * per answer. The submit button's listener is handed this activity and reaches those stores and
 * the answer group through its public fields.
 */
package com.velnevio.mydefaultpname.tasks;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.badges.MultiActionClickListener;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import labels.LabelProvider;

/**
 * One task of the event's game (extra "taskExtra"): its title, instructions and question, and the
 * answers ("@@@"-joined) to pick from. The answer is checked and recorded by
 * MultiActionClickListener (action 1) on submit.
 */
public class TaskDisplayActivity extends EventBaseActivity {

    public TaskData task;
    public LabelProvider labels;
    public EntityDatabaseHelper taskManager;
    public EntityDatabaseHelper achievementManager;
    public SyncDataStore syncManager;
    public RadioGroup answerGroup;
    public long lastClickTime;
    public boolean submitted;

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The task and labels are set before super.onCreate runs. A missing extra leaves task
        // null, and the first use at task.getLogo() then throws.
        task = (TaskData) getIntent().getSerializableExtra("taskExtra");
        labels = new LabelProvider(BelraRoApplication.getConfigInfo().getTasksText());
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.task_display);

        taskManager = new EntityDatabaseHelper(getApplicationContext(), 14);
        achievementManager = new EntityDatabaseHelper(getApplicationContext(), 14);
        // Both helpers are built alike; this one then gets the AchievementData DAO from
        // EventDatabaseHelper, so its dao works on that table.
        achievementManager.dao = EventDatabaseHelper.getInstance(this).daoFor(AchievementData.class);
        syncManager = new SyncDataStore(getApplicationContext(), getConference2());

        ImageView logo = findViewById(R.id.task_logo);
        // An empty or null logo hides the view with GONE, so it takes no space in the layout.
        if (StringUtils.isNotEmpty(task.getLogo())) {
            appCacheHelper.displayImage(logo, task.getLogo());
        } else {
            logo.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.task_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.task_instructions)).setText(task.getInstructions() != null ? Html.fromHtml(task.getInstructions()) : null);
        ((TextView) findViewById(R.id.task_question)).setText(task.getQuestion() != null ? Html.fromHtml(task.getQuestion()) : null);

        answerGroup = findViewById(R.id.task_answers);
        if (StringUtils.isNotEmpty(task.getAnswers())) {
            for (String answer : task.getAnswers().split("@@@")) {
                // split drops trailing empty strings but keeps inner ones, such as the one between
                // two adjacent separators; those are skipped so no blank button appears.
                if (answer.isEmpty()) {
                    continue;
                }
                RadioButton button = new RadioButton(this);
                // RadioGroup tracks the checked button by its view id, so each generated button
                // needs a unique id for the selection to be told apart.
                button.setId(View.generateViewId());
                button.setText(answer);
                answerGroup.addView(button);
            }
        }
        Button submit = findViewById(R.id.task_submit);
        submit.setOnClickListener(new MultiActionClickListener(1, this, submit));
    }
}
