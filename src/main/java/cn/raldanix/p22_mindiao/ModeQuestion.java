/*
 * Builds one ear-training question that plays a scale pattern from a chosen start note and records
 * which of seven patterns was picked. The constructor does all the work: it takes a start position
 * in NoteCatalog.B2, draws a random pattern number, and fills a 16-note playback list. That list
 * is the start note, seven notes rising to twelve positions above it, the same seven falling back,
 * and the start note again. The getters only expose the results, so the caller plays getEntries
 * and checks a guess against getAnswerIndex or getAnswerName.
 */
package cn.raldanix.p22_mindiao;

import android.content.Context;

import cn.shoplink.Logger;

import cn.raldanix.basehelper.BaseQuestion;
import cn.raldanix.basehelper.NoteCatalog;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ModeQuestion extends BaseQuestion {
	/**
	 * startNote is display text, answerIndex (0 to 6) selects the switch case, and answerName is
	 * the localized label for that case.
	 */
	private String startNote; private int answerIndex; private String answerName;
	/**
	 * Holds the playback sequence in order; the highest note (index + 12) appears twice, once at
	 * the top of the climb and once to begin the descent.
	 */
	private List<AutoPlayEntity> entries = new ArrayList<>();

	public ModeQuestion(Context ctx) {
		Random rand = new Random();
		// A negative start index is clamped to 0. Every case reads up to B2[index + 12], so B2
		// must have at least index + 13 elements or the constructor throws
		// ArrayIndexOutOfBoundsException.
		int index = getStartIndex(); if (index < 0) index = 0;
		Logger.debug("------------> 22 " + NoteCatalog.B2[index].getName());

		// The label joins a localized prefix with the start note's localized name.
		startNote = ctx.getString(R.string.com_start_note) + NoteCatalog.getNoteName(ctx, NoteCatalog.B2[index]);
		entries.add(NoteCatalog.B2[index]);
		// nextInt(7) yields 0 through 6, which maps one-to-one onto the seven cases, so answerName
		// is always assigned and no default branch is reached.
		answerIndex = rand.nextInt(7);
		// each mode: ascend one octave from the start note, then descend back
		switch (answerIndex) {
			// Offsets 0, 2, 4, 5, 7, 9, 11, 12. For example, with index 3 this plays B2[3], B2[5],
			// B2[7], B2[8], B2[10], B2[12], B2[14], B2[15] and then mirrors back down.
			case 0: entries.add(NoteCatalog.B2[index + 2]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 11]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 11]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 2]);
				answerName = ctx.getString(R.string.com_zhonggu_yiao);
			break;

			// Same as case 0 except the third step is offset 6 rather than 5.
			case 1: entries.add(NoteCatalog.B2[index + 2]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 6]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 11]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 11]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 6]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 2]);
				answerName = ctx.getString(R.string.com_zhonggu_lidiya);
			break;

			// Same as case 0 except the sixth step is offset 10 rather than 11.
			case 2: entries.add(NoteCatalog.B2[index + 2]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 4]);
				entries.add(NoteCatalog.B2[index + 2]);
				answerName = ctx.getString(R.string.com_zhonggu_hunlidi);
			break;

			// Offsets 2, 3, 5, 7, 8, 10, with both 3 and 8 one lower than in case 0 and 10 in
			// place of 11.
			case 3: entries.add(NoteCatalog.B2[index + 2]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 2]);
				answerName = ctx.getString(R.string.com_zhonggu_aiao);
			break;

			// Same as case 3 except the fifth step is offset 9 rather than 8.
			case 4: entries.add(NoteCatalog.B2[index + 2]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 9]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 2]);
				answerName = ctx.getString(R.string.com_zhonggu_duoliya);
			break;

			// Same as case 3 except the first step is offset 1 rather than 2.
			case 5: entries.add(NoteCatalog.B2[index + 1]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 7]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 1]);
				answerName = ctx.getString(R.string.com_zhonggu_fuliji);
			break;

			// Same as case 5 except the fourth step is offset 6 rather than 7.
			case 6: entries.add(NoteCatalog.B2[index + 1]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 6]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 12]);
				entries.add(NoteCatalog.B2[index + 10]);
				entries.add(NoteCatalog.B2[index + 8]);
				entries.add(NoteCatalog.B2[index + 6]);
				entries.add(NoteCatalog.B2[index + 5]);
				entries.add(NoteCatalog.B2[index + 3]);
				entries.add(NoteCatalog.B2[index + 1]);
				answerName = ctx.getString(R.string.com_zhonggu_luokeli);
			break;
		} entries.add(NoteCatalog.B2[index]);
	}

	/**
	 * Returns the field itself, so a caller that modifies the list changes this question's
	 * playback.
	 */
	@Override public List<AutoPlayEntity> getEntries() { return entries; }

	public int getAnswerIndex() { return answerIndex; }

	public String getAnswerName() { return answerName; }

	public String getStartNote() { return startNote; }
}
