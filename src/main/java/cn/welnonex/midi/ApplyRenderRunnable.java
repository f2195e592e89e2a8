/*
 * Runs the last step of rendering. It passes the activity's song and the task's options to the
 * sheet view, piano and player layout, links the player to both views, then hides the loading text
 * and shows the music views.
 */
package cn.welnonex.midi;

import android.view.View;

import cn.zhiyin.R;

/**
 * Applies the song and options of a RenderSheetTask to the views of
 * its activity and shows them.
 */
class ApplyRenderRunnable implements Runnable {
    final RenderSheetTask renderTask;

    ApplyRenderRunnable(RenderSheetTask task) {
        this.renderTask = task;
    }

    @Override
    public void run() {
        UiSheetMusicActivity activity = renderTask.activity;
        activity.sheetMusicView.setSong(activity.midiSong, renderTask.options);
        activity.sheetMusicView.setPlayer(activity.playerLayout);

        activity.pianoView.setSong(activity.midiSong, renderTask.options, activity.playerLayout);
        activity.pianoView.setShadeColors(renderTask.options.shade1Color, renderTask.options.shade2Color);
        activity.playerLayout.setSong(activity.midiSong, renderTask.options, activity.sheetMusicView);
        activity.sheetMusicView.refresh();
        activity.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));

        // Visibility changes come last, after every view holds the song and options.
        activity.loadingView.setVisibility(View.GONE);
        activity.linearLayout.setVisibility(View.VISIBLE);
        activity.playerLayout.setVisibility(View.VISIBLE);
        activity.pianoView.setVisibility(View.VISIBLE);
        activity.sheetMusicView.setVisibility(View.VISIBLE);
    }
}
