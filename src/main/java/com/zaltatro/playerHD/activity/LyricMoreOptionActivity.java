/*
 * Lets the user choose among candidate lyrics for one track. onCreate reads the artist, track
 * name, duration and hash from the intent and builds an "artist-track" keyword. It then wires the
 * list, download, cancel and refresh controls and starts a search by posting a refresh message to
 * a handler on the worker looper. Other events go through eventHandler, which sendEventMessage
 * feeds. Dialog 10 is a search dialog prefilled with the current artist and track name each time
 * it is shown.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.LyricOptionAdapter;
import com.zaltatro.playerHD.widget.AvatarLyricSearchDialog;
import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

public class LyricMoreOptionActivity extends BaseActivity {

    LinearLayout listContent;
    LinearLayout loadingBar;
    LinearLayout notFoundBar;
    LinearLayout refreshBar;
    private Button downloadOkButton, downloadCancelButton, searchAgainButton;
    ListView lyricListView;
    private TextView progressInfo;

    /** 搜索关键字：歌手-歌名 */
    StringBuffer keyword;
    /** 作者名称 */
    String artistName;
    /** 歌曲名称 */
    String trackName;
    /** 歌曲时长 */
    long trackTime;
    /** 歌曲hash */
    String hash;
    long lyricId;
    /**
     * Starts as an empty raw list with initial capacity 0.
     */
    List lyricList = new ArrayList(0);
    LyricOptionAdapter lyricAdapter;

    private AdapterView.OnItemClickListener itemClickListener = new LyricOptionItemClickListener(this);

    private View.OnClickListener downloadOkListener = new ChangeLyricClickListener(this);

    private View.OnClickListener downloadCancelListener = new CancelClickListener3(this);

    /**
     * Removes any queued message with the same what before sending, so repeated events collapse
     * into one pending message.
     */
    static void sendEventMessage(LyricMoreOptionActivity activity, int what) {
        activity.eventHandler.removeMessages(what);
        activity.eventHandler.sendEmptyMessage(what);
    }

    /**
     * Uses the same collapse rule for searches: refresh clicks made before the worker handler runs
     * leave only one refresh queued.
     */
    final void refreshLyricList() {
        refreshHandler.removeMessages(OPT_REFRESH_LYRICLIST);
        refreshHandler.sendEmptyMessage(OPT_REFRESH_LYRICLIST);
    }

    private View.OnClickListener refreshListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            refreshLyricList();
        }
    };
    /**
     * Unlike refreshHandler, this handler is built without a looper argument.
     */
    Handler eventHandler = new LyricMoreOptionHandler(this);

    /**
     * Message code for refreshHandler, used for both sending and removing.
     */
    private static final int OPT_REFRESH_LYRICLIST = 0x01;

    private LyricSearchHandler refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyric_more_option_activity);

        // Must exist before refreshLyricList runs at the end of onCreate, because that method
        // posts to it.
        refreshHandler = new LyricSearchHandler(this, getWorkerLooper());

        Intent intent = this.getIntent();
        keyword = new StringBuffer();
        artistName = intent.getStringExtra("artist_name");
        trackName = intent.getStringExtra("track_name");
        // Built from the raw extras, and StringBuffer appends "null" for a missing string, so a
        // missing artist gives a keyword such as "null-Song".
        keyword.append(intent.getStringExtra("artist_name")).append("-")
                .append(intent.getStringExtra("track_name"));
        // -1 when no duration was passed.
        trackTime = intent.getLongExtra("track_time", -1L);
        hash = intent.getStringExtra("hash");

        progressInfo = (TextView) this.findViewById(R.id.progress_info);
        progressInfo.setTextColor(getResources().getColor(R.color.black));
        lyricListView = (ListView) this.findViewById(R.id.lyric_select_list);
        loadingBar = (LinearLayout) this.findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) this.findViewById(R.id.refresh_bar);
        notFoundBar = (LinearLayout) this.findViewById(R.id.lyrics_not_found);
        searchAgainButton = (Button) this.findViewById(R.id.btn_search_again);
        listContent = (LinearLayout) this.findViewById(R.id.lyric_list_content);
        downloadOkButton = (Button) this.findViewById(R.id.lyric_download_ok);
        downloadCancelButton = (Button) this
                .findViewById(R.id.lyric_download_cancel);
        lyricListView.setOnItemClickListener(itemClickListener);
        downloadOkButton.setOnClickListener(downloadOkListener);
        downloadCancelButton.setOnClickListener(downloadCancelListener);
        // Until results arrive, the list is GONE and takes no space, while the refresh and
        // not-found bars are INVISIBLE and keep their space.
        listContent.setVisibility(View.GONE);
        refreshBar.setVisibility(View.INVISIBLE);
        notFoundBar.setVisibility(View.INVISIBLE);

        // The refresh bar's button and the search-again button both call refreshLyricList.
        refreshBar.findViewById(R.id.btn_refresh)
                .setOnClickListener(refreshListener);
        searchAgainButton.setOnClickListener(refreshListener);

        TextView title = (TextView) this.findViewById(R.id.common_title_text);
        title.setText(R.string.title_lyric_search);

        ImageView closeBtn = (ImageView) findViewById(R.id.common_title_colse_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        View menu = findViewById(R.id.common_title_menu_button);
        menu.setVisibility(View.GONE);

        // The first search starts as soon as the views are set up.
        refreshLyricList();
    }

    private DialogCallback searchDialogListener = new LyricSearchCallback(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        // Id 10 creates the manual lyric search dialog, whose callback is searchDialogListener.
        case 10:
            dialog = new AvatarLyricSearchDialog(this, 2,
                    searchDialogListener);
            ((AvatarLyricSearchDialog) dialog)
                    .setTitle(R.string.pop_menu_search_lyr);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
        case 10:
            dialog.setTitle(R.string.pop_menu_search_lyr);
            // onPrepareDialog runs before every show, so the track-name field and its label are
            // made visible each time. Both fields are refilled with the current artist and track
            // name, with the cursor at the end.
            dialog.findViewById(R.id.search_track_name).setVisibility(
                    View.VISIBLE);
            dialog.findViewById(R.id.search_track_name_text).setVisibility(
                    View.VISIBLE);
            EditText preSearchEdit = null;
            preSearchEdit = (EditText) dialog.findViewById(R.id.search_artist_name);
            preSearchEdit.setText(artistName);
            preSearchEdit.setSelection(preSearchEdit.length());
            preSearchEdit = (EditText) dialog.findViewById(R.id.search_track_name);
            preSearchEdit.setText(trackName);
            preSearchEdit.setSelection(preSearchEdit.length());
            break;
        }
    }
}
