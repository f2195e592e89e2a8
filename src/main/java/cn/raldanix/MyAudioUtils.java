/*
 * Plays single piano notes from raw resources, using one short-lived MediaPlayer per note.
 * getInstance lazily creates one shared instance that holds the application context, so it does
 * not keep an activity alive. playMusic routes a key by type to the white or the black path. Each
 * path builds a resource name from a letter plus the group and position, resolves it at runtime,
 * and plays it on its own background thread for about one second before stopping and releasing the
 * player. Notes started in quick succession therefore overlap, each with its own thread and
 * player.
 */
package cn.raldanix;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import java.io.IOException;
import java.util.List;

public class MyAudioUtils {
    private Context context;
    private static MyAudioUtils instance = null;

    private MyAudioUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; context arguments of later calls are ignored.
     */
    public static synchronized MyAudioUtils getInstance(Context context) {
        if (instance == null){
            synchronized(MyAudioUtils.class){
                if(instance == null){
                    instance = new MyAudioUtils(context);
                }
            }
        }
        return instance;
    }

    public void loadAllSound(List<AutoPlayEntity> autoPlayEntityList, SoundPool.OnLoadCompleteListener onLoadCompleteListener) {
    }

    /**
     * group and positionOfGroup go straight into the resource name, so together they must match an
     * existing raw file name.
     */
    public void playMusic(final Piano.PianoKeyType type, final int group, final int positionOfGroup) {

        switch (type) {
            case BLACK:
                playBlackKeyMusic(group, positionOfGroup);
                break;
            case WHITE:
                playWhiteKeyMusic(group, positionOfGroup);
                break;
        }
    }

    private void playWhiteKeyMusic(final int group, final int positionOfGroup) {
        int offset = 0;
        if (group == 0) {
            offset = 5;
        }

        final int i = group * 7 - 5 + offset + positionOfGroup;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // For group 3 and position 2 the name is w32, looked up among the raw resources of
                // this package.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("w").append(group).append(positionOfGroup);
                // getIdentifier returns 0 when no raw resource has that name, and
                // openRawResourceFd then throws Resources.NotFoundException, which neither catch
                // block handles.
                int soundRawId = context.getResources().getIdentifier(stringBuilder.toString(), "raw", context.getPackageName());

                AssetFileDescriptor afd = context.getResources().openRawResourceFd(soundRawId);
                try {
                    MediaPlayer player = new MediaPlayer();
                    // The descriptor refers to the whole package file, so the start offset and
                    // length limit playback to this one resource.
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                    player.start();
                    // Sleeping blocks only this worker thread and caps the note at about one
                    // second; a note still playing is stopped before release.
                    Thread.sleep(1000);
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void playBlackKeyMusic(final int group, final int positionOfGroup) {
        int offset = 0;
        if (group == 0) {
            offset = 3;
        }
        final int i = group * 4 - 3 + offset + positionOfGroup;

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                // Black keys follow the same naming with the letter b, for example b32.
                stringBuilder.append("b").append(group).append(positionOfGroup);
                int soundRawId = context.getResources().getIdentifier(stringBuilder.toString(), "raw", context.getPackageName());

                AssetFileDescriptor afd = context.getResources().openRawResourceFd(soundRawId);
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                    player.start();
                    Thread.sleep(1000);
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void stop() {

    }
}
