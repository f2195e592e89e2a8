/*
 * Represents one piano key: its name, the raw sound resource id looked up from that name, a
 * pressed flag and the stream id from its last playback. playSound throttles repeated presses, and
 * each accepted press is played through the shared AudioController.
 */
package cn.welnonex.piano2;

import android.content.Context;

import cn.welnonex.audioctrl.AudioController;

/**
 * 自定义的一个钢琴按键,包装了游戏界面点击事件、单个音频播放控制
 *
 */
public class KeyItem
{
    // 是否点击按下
    private boolean              isPressing    = false;
    // 音乐R.raw.id值
    private int                  soundRawId;
    // 名称字符串,如b12,w51等
    private String               name;
    // 上次按下时间
    private long                 lastPressTime;
    // 播放id
    private int                  streamId;


    public KeyItem(Context context, String key)
    {
        // getIdentifier returns 0 when no raw resource has this name, so a misspelled key gets
        // soundRawId 0 rather than an exception.
        soundRawId = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        this.name = key;
    }

    public void playSound(Context context,int viewId)
    {
        // Presses less than 200 ms apart are ignored and streamId keeps its old value; e.g. plays
        // at 1000 and 1200 are accepted, but one at 1150 is not.
        if (System.currentTimeMillis() - lastPressTime >= 200)
        {
            lastPressTime = System.currentTimeMillis();
            streamId = AudioController.getInstance(context).play(soundRawId,viewId);
        }
    }

    public boolean isPressing()
    {
        return isPressing;
    }

    public void setPressing(boolean isPressing)
    {
        this.isPressing = isPressing;
    }

    public int getSoundRawId()
    {
        return soundRawId;
    }

    public String getName()
    {
        return name;
    }

    public int getStreamId()
    {
        return streamId;
    }

}
