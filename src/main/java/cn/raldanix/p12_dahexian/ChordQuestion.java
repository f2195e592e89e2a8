/*
 * Builds one ear-training question: a root key (random, or the one passed in), the scale degree a
 * triad is built on, the question and answer texts, and the three chord notes. The constructor
 * does all the work in order: it fixes the root, derives the notes from semitone offsets, then
 * registers five entities and a mixed clip of the triad with the AutoPlayAudioMixer base; the
 * getters only expose the results.
 */
package cn.raldanix.p12_dahexian;

import android.content.Context;

import cn.raldanix.basehelper.AutoPlayAudioMixer;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;
import cn.zhiyin.R;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 大小和弦的字符串
 */

public class ChordQuestion extends AutoPlayAudioMixer {
	private int offset;
	private int rootIndex;
	private AutoPlayEntity startEntity,nextEntity ,rootNote,thirdNote,fifthNote;
	/**
	 * Semitone offsets of the major-scale degrees over two octaves; a triad on degree levelIndex
	 * reads entries levelIndex, +2 and +4, so the largest index read is 10 (offset 17).
	 */
	private int[] scaleIntervals = {0,2,4,5,7,9,11,12,14,16,17,19,21,23};
	private String questionText ="";
	private String answerName ="";
	private int levelIndex;

	public ChordQuestion(Context context,int index) {
		super(context);
		Random random = new Random();
		rootIndex = pickRandomKey();
		// Redraws until root+23 is at most 87, which keeps the second scale note (root+2) and the
		// highest chord note (at most root+17) inside SCALE_ENTITIES.
		while (rootIndex < 0 || rootIndex+23> 87) {
			// A range that starts above 64 holds no such root, so the key starts at 63 (C6) then.
			rootIndex = PlaybackSettings.lowKey + 23 > 87 ? 63 : pickRandomKey();
		}

		// A positive index replaces the drawn key so the caller can keep one root across
		// questions; zero or less keeps the random key.
		if(index >0) rootIndex = index;

		startEntity = PianoNoteHelper.SCALE_ENTITIES[rootIndex];
		nextEntity = PianoNoteHelper.SCALE_ENTITIES[rootIndex+2];
		questionText = PianoNoteHelper.getNoteLetter(startEntity)+" "+context.getString(R.string.com_major);
		questionText = questionText+" ";

		// The drawn degree, 0 to 6, is also the value the activity compares the pressed answer
		// button with.
		levelIndex = random.nextInt(7);
		switch (levelIndex){
			case 0:
				questionText = questionText+context.getString(R.string.p12_value_level1);
				break;
			case 1:
				questionText = questionText+context.getString(R.string.p12_value_level2);
				break;
			case 2:
				questionText = questionText+context.getString(R.string.p12_value_level3);
				break;
			case 3:
				questionText = questionText+context.getString(R.string.p12_value_level4);
				break;
			case 4:
				questionText = questionText+context.getString(R.string.p12_value_level5);
				break;
			case 5:
				questionText = questionText+context.getString(R.string.p12_value_level6);
				break;
			case 6:
				questionText = questionText+context.getString(R.string.p12_value_level7);
				break;
		}

		int num1 = rootIndex+scaleIntervals[levelIndex];
		int num2 = rootIndex+scaleIntervals[levelIndex+2];
		int num3 = rootIndex+scaleIntervals[levelIndex+4];
		rootNote = PianoNoteHelper.SCALE_ENTITIES[num1];
		thirdNote = PianoNoteHelper.SCALE_ENTITIES[num2];
		fifthNote = PianoNoteHelper.SCALE_ENTITIES[num3];

		int interval1 = num2 - num1;
		int interval2 = num3 - num2;

		questionText = questionText+" ";
		// Classifies by the two stacked intervals: 4 then 3 is major, 3 then 4 minor, 3 then 3
		// diminished; e.g. level 1 reads offsets 2, 5 and 9, giving intervals 3 and 4.
		if(interval1 == 4 && interval2 == 3){
			answerName = context.getString(R.string.p6_big_three);
		}else if(interval1 == 3 && interval2 == 4){
			answerName = context.getString(R.string.p6_small_three);
		}else if(interval1 == 3 && interval2 == 3){
			answerName = context.getString(R.string.p6_dim_three);
		}else{
			answerName = interval1+"---e---"+interval2;
		}

		// The offsets rise, so lowerBound ends up num1 and upperBound num3; e.g. root 39 at level
		// 0 gives keys 39, 43 and 46 and offset (39+46)/2 = 42.
		int upperBound = num1 > num2 ? num1 : num2;
		upperBound = upperBound > num3 ? upperBound : num3;
		int lowerBound = num1 < num2 ? num1 : num2;
		lowerBound = lowerBound < num3 ? lowerBound : num3;
		updateDirection(lowerBound,upperBound);
		setName("44");
		offset = (lowerBound + upperBound) / 2;
		setSequenceLength(offset);

		// Scale notes first, then the triad, the same order the activity plays them in.
		addEntity(startEntity);
		addEntity(nextEntity);
		addEntity(rootNote);
		addEntity(thirdNote);
		addEntity(fifthNote);

		List<AutoPlayEntity> entityList = new ArrayList<>();
		entityList.add(rootNote);
		entityList.add(thirdNote);
		entityList.add(fifthNote);
		// Only the triad goes into the mixed clip, which the hint playback sounds as one chord
		// through getMixedAudioPath.
		generateMixedAudio(entityList);
		Logger.logDefaultError("-----------> 12 "+PianoNoteHelper.SCALE_ENTITIES[rootIndex].getName()+", "+thirdNote.getName()+", "+fifthNote.getName());
	}
	
	public int getOffset() {
		return offset;
	}

	public int getRootIndex() {
		return rootIndex;
	}

	public int getLevelIndex(){
		return levelIndex;
	}

	public String getQuestionText() {
		return questionText;
	}

	public AutoPlayEntity getRootNote() {
		return rootNote;
	}

	public AutoPlayEntity getThirdNote() {
		return thirdNote;
	}

	public AutoPlayEntity getFifthNote() {
		return fifthNote;
	}

	public AutoPlayEntity getStartEntity() {
		return startEntity;
	}

	public AutoPlayEntity getNextEntity() {
		return nextEntity;
	}

	public String getAnswerName() {
		return answerName;
	}
}
