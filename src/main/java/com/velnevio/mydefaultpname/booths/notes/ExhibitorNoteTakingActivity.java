/*
 * Lets an exhibitor write and record a note on one booth. It loads the stored note for that booth,
 * company and event, or builds a new note with the same keys. The recorder and player are kept in
 * fields, and a null field means idle: togglePlayback reads the player field, and onPause reads
 * the recorder field. Saving copies the typed text into the note, stores it, queues a sync record
 * for it, posts a booth info event and closes the screen.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.Manifest;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.service.CompletionAction;

import java.io.File;
import java.io.IOException;

import app.database.EntityDatabaseHelper;
import app.shared.ActionHolder;

/**
 * The exhibitor's own notes on one booth ("boothExtra"): a text and a recorded audio note. The
 * record button toggles recorder (through ActionHolder, once the microphone is allowed), the play
 * button (savedFilterText) plays the recording with savedListState until CompletionAction ends it.
 * The note is stored in the ExhibitorNotesData table when saved, and queued for the server.
 */
public class ExhibitorNoteTakingActivity extends EventBaseActivity {

    public BoothData booth = null;

    public ExhibitorNotesData note = null;

    /**
     * Non-null while a recording is running; onPause stops it, releases it and clears it.
     */
    public MediaRecorder recorder = null;

    /**
     * The player of the running playback; togglePlayback reads null as "not playing".
     */
    public MediaPlayer savedListState = null;

    /**
     * The play button, relabelled between play and stop as playback starts and ends.
     */
    public TextView savedFilterText = null;

    public EditText notesView = null;

    public EntityDatabaseHelper notesRepository = null;

    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitor_note_taking);
        booth = (BoothData) getIntent().getSerializableExtra("boothExtra");
        notesRepository = new EntityDatabaseHelper(getApplicationContext(), 29);

        // These lookup keys are the same three ids set on a new note below, so a saved note is
        // found again on the next visit.
        PresentationSearchCriteria params = new PresentationSearchCriteria();
        params.putParam("notesBoothID", booth.getBoothID());
        params.putParam("notesCompanyID", booth.getCompanyID());
        params.putParam("notesEventID", booth.getAppEventID());
        note = (ExhibitorNotesData) notesRepository.q(params);
        // No stored note yet, so one is built. Its audio name follows exnote_<event>_<booth>.m4a;
        // for example event "E1" and booth "B7" give "exnote_E1_B7.m4a".
        if (note == null) {
            note = new ExhibitorNotesData();
            note.setAppEventID(booth.getAppEventID());
            note.setAppClientID(getConference2().getClientId());
            note.setNotesBoothID(booth.getBoothID());
            note.setNotesCompanyID(booth.getCompanyID());
            note.setNotesEventID(booth.getAppEventID());
            note.setAudioFilename("exnote_" + booth.getAppEventID() + "_" + booth.getBoothID() + ".m4a");
        }

        ((TextView) findViewById(R.id.note_booth_name)).setText(booth.getCompanyDisplayName(false));
        notesView = (EditText) findViewById(R.id.note_text);
        notesView.setText(note.getNotesText());

        final TextView recordButton = (TextView) findViewById(R.id.note_record);
        // Recording is never started directly from the tap. Each tap makes a fresh microphone
        // permission request, and the ActionHolder is given the button and this activity.
        recordButton.setOnClickListener(v -> requestPermissions(
                new String[] {Manifest.permission.RECORD_AUDIO},
                new ActionHolder(9, recordButton, ExhibitorNoteTakingActivity.this)));

        savedFilterText = (TextView) findViewById(R.id.note_play);
        savedFilterText.setOnClickListener(v -> togglePlayback());

        findViewById(R.id.note_save).setOnClickListener(v -> {
            // The text is copied from the field only here, so leaving the screen any other way
            // leaves the stored note unchanged.
            note.setNotesText(notesView.getText().toString());
            notesRepository.L(note);
            // The saved note is queued for the server (PushSender type 17) and pushed at once.
            com.velnevio.mydefaultpname.sync.SyncData syncData = new com.velnevio.mydefaultpname.sync.SyncData();
            // The sync record names the note by its row id, so this step must follow the store
            // call above.
            syncData.setDataId(String.valueOf(note.getId()));
            syncData.setDataType("ExhibitorNotesData");
            syncData.setPostData(note.getSyncPostData(com.velnevio.mydefaultpname.BelraRoApplication.getAccountDetails()));
            new app.bridge.SyncDataStore(this, getConference2()).saveSyncData(syncData);
            app.navigation.ActivityLauncher.runSync(getApplicationContext(), syncData, null, null);
            // The booth's details (ExhibitorDisplayFragment) reload its notes on the booth's info event.
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.exhibitor.BoothInfoEvent(booth));
            // finish comes last, so the sync record and the event are handed off before the screen
            // closes.
            finish();
        });
    }

    /** Plays the recorded note, or stops it when it is playing. */
    public final void togglePlayback() {
        // A non-null player means playback is running. This tap stops it, frees it and resets the
        // label, and setting the field to null marks playback as idle.
        if (savedListState != null) {
            savedFilterText.setText(getString(R.string.play));
            savedListState.stop();
            savedListState.release();
            savedListState = null;
            return;
        }
        String audio = note.getAudioURI(getFilesDir().getAbsolutePath());
        // Nothing has been recorded yet, or the file is gone, so the tap does nothing.
        if (!new File(audio).exists()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audio);
            // prepare runs synchronously on the local file. On failure the player is released and
            // the field stays null, so the state stays idle.
            player.prepare();
        } catch (IOException e) {
            player.release();
            return;
        }
        player.setOnCompletionListener(new CompletionAction(this, 2));
        // The field is set only after a successful prepare, so togglePlayback never sees a player
        // that was not prepared.
        savedListState = player;
        savedFilterText.setText(getString(R.string.stop));
        player.start();
    }

    /** Shows a message the user dismisses with OK. */
    public final void openPopup(String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.button_ok), null)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends a running recording, so the file is finished and the microphone
        // freed; the record label is then restored.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            ((TextView) findViewById(R.id.note_record)).setText(getString(R.string.record));
        }
    }
}
